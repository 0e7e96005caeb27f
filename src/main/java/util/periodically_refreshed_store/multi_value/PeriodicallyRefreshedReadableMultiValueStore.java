package util.periodically_refreshed_store.multi_value;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import scala.compat.java8.FutureConverters;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;

/**
 * Keeps the value of each key it was asked for. The first get of a key loads it; later gets answer
 * from memory, and every key held is loaded again at a fixed interval.
 */
public class PeriodicallyRefreshedReadableMultiValueStore<K, V> {

    private final Function<K, CompletionStage<V>> loader;
    private final Map<K, CompletableFuture<V>> values = new ConcurrentHashMap<>();

    public PeriodicallyRefreshedReadableMultiValueStore(Function<K, CompletionStage<V>> loader, Duration refreshInterval) {
        this.loader = loader;
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "periodically-refreshed-store");
            thread.setDaemon(true);
            return thread;
        });
        long intervalMillis = refreshInterval.toMillis();
        scheduler.scheduleAtFixedRate(this::refresh, intervalMillis, intervalMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Completes on the given execution context with the value held for the key.
     */
    public Future<V> get(K key, ExecutionContext executionContext) {
        CompletableFuture<V> value = values.computeIfAbsent(key, k -> loader.apply(k).toCompletableFuture());
        return FutureConverters.toScala(value.thenApplyAsync(Function.identity(), executionContext::execute));
    }

    /**
     * A value is replaced only once its reload succeeds; a failed reload keeps the previous one.
     */
    private void refresh() {
        values.keySet().forEach(key -> loader.apply(key)
                .thenAccept(value -> values.put(key, CompletableFuture.completedFuture(value))));
    }
}
