// Stand-in for the maker's Kafka consumer library, which is not served: only the members this
// project calls. It hands on to kafka-clients.
package nsp_kafka_interface.kafka.messages.consumer;

import com.typesafe.config.Config;

import java.time.Duration;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.ConsumerRebalanceListener;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.serialization.StringDeserializer;

import scala.compat.java8.FutureConverters;
import scala.concurrent.ExecutionContext;
import scala.util.Either;

/**
 * Runs one Kafka consumer per listener, on a thread of its own, against the broker named by the
 * setting kafka.bootstrap-servers.
 */
public class MessageConsumerFactory {

    private final String bootstrapServers;

    @Inject
    public MessageConsumerFactory(Config config) {
        this.bootstrapServers = config.getString("kafka.bootstrap-servers");
    }

    /**
     * Subscribes to the listener's topic and returns once partitions are assigned (or after 30
     * seconds), so that what is sent from then on reaches the listener.
     */
    void start(AutoStartMessageConsumerListener listener) {
        MessageConsumerListenerConfig config = listener.listenerConfig();
        Properties properties = new Properties();
        properties.put(ConsumerConfig.BOOTSTRAP_SERVERS_CONFIG, bootstrapServers);
        properties.put(ConsumerConfig.CLIENT_ID_CONFIG, config.clientId);
        properties.put(ConsumerConfig.GROUP_ID_CONFIG, config.groupId);
        KafkaConsumer<String, String> consumer =
                new KafkaConsumer<>(properties, new StringDeserializer(), new StringDeserializer());
        CountDownLatch assigned = new CountDownLatch(1);
        consumer.subscribe(List.of(config.topic.translated()), new ConsumerRebalanceListener() {
            @Override
            public void onPartitionsRevoked(Collection<TopicPartition> partitions) {
            }

            @Override
            public void onPartitionsAssigned(Collection<TopicPartition> partitions) {
                assigned.countDown();
            }
        });
        Thread thread = new Thread(() -> {
            while (true) {
                for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofMillis(200))) {
                    process(listener, record.value());
                }
            }
        }, config.clientId);
        thread.setDaemon(true);
        thread.start();
        try {
            assigned.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * A message not recognised is skipped; any other failure is tried again after retryAfter().
     */
    private static void process(AutoStartMessageConsumerListener listener, String message) {
        while (true) {
            Either<MessageProcessingFailed, MessageProcessingSuccessful> result = FutureConverters
                    .toJava(listener.onMessageReceived(message, ExecutionContext.global()))
                    .toCompletableFuture().join();
            if (result.isRight() || result.left().get() == MessageNotRecognized$.MODULE$) {
                return;
            }
            try {
                Thread.sleep(((InfiniteRetries) listener).retryAfter().toMillis());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
