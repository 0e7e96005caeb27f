package draberen.client.order;

import static draberen.client.TestHost.get;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import draberen.dtos.order.OrderUpdateDTOs.OrderUpdateDTO;

import nsp_kafka_interface.kafka.messages.consumer.MessageConsumerFactory;
import nsp_kafka_interface.kafka.messages.consumer.MessageNotRecognized$;
import nsp_kafka_interface.kafka.messages.consumer.MessageProcessingFailed;
import nsp_kafka_interface.kafka.messages.consumer.MessageProcessingSuccessful;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringSerializer;
import org.junit.jupiter.api.Test;

import play.libs.F;

import scala.compat.java8.FutureConverters;
import scala.concurrent.ExecutionContext;
import scala.util.Left;

/**
 * Order updates sent to the broker that stubs/kafka/start.sh runs on 127.0.0.1:9092.
 */
class OrderUpdateListenerTest {

    /**
     * Takes one status, so String.format(UPDATE, "shipped") gives
     * {"factoryId":"F1","orderId":"O1","status":"shipped"}.
     */
    private static final String UPDATE = "{\"factoryId\":\"F1\",\"orderId\":\"O1\",\"status\":\"%s\"}";

    /**
     * Records each update it receives; answers a failure to the first one whose status is
     * "fail-once".
     */
    private static class RecordingListener extends AbstractOrderUpdateListener {
        /**
         * Updates arrive on the consumer's thread. A blocking queue lets the test thread wait for
         * them.
         */
        private final BlockingQueue<OrderUpdateDTO> updates = new LinkedBlockingQueue<>();
        /**
         * This counts only updates whose status is "fail-once": the && stops before
         * incrementAndGet for any other status.
         */
        private final AtomicInteger received = new AtomicInteger();

        RecordingListener() {
            // The consumer factory comes from TestHost's shared application.
            super(get(MessageConsumerFactory.class));
        }

        @Override
        protected CompletionStage<F.Either<MessageProcessingFailed, MessageProcessingSuccessful>> onOrderUpdate(OrderUpdateDTO update) {
            updates.add(update);
            // The first "fail-once" update makes the count 1 and gets Left(failed). A second
            // delivery makes it 2 and gets Right(successful). Every other status gets Right.
            return CompletableFuture.completedFuture(update.getStatus().equals("fail-once") && received.incrementAndGet() == 1
                    ? F.Either.Left(new MessageProcessingFailed()) : F.Either.Right(new MessageProcessingSuccessful()));
        }

        OrderUpdateDTO next() throws InterruptedException {
            // Waits up to 30 seconds and then returns null, so a missing message fails the
            // assertion instead of hanging the test.
            return updates.poll(30, TimeUnit.SECONDS);
        }
    }

    private static void send(String... messages) {
        // try-with-resources closes the producer, and KafkaProducer.close waits for sends still
        // pending. So the messages are handed to the broker before send returns.
        try (KafkaProducer<String, String> producer = new KafkaProducer<>(
                Map.of("bootstrap.servers", "127.0.0.1:9092"), new StringSerializer(), new StringSerializer())) {
            for (String message : messages) {
                // The topic name comes from the stream definition the listener consumes, so
                // producer and listener agree on it.
                producer.send(new ProducerRecord<>(OrderUpdateKafkaStream.orderUpdateKafkaTopic.translated(), message));
            }
        }
    }

    @Test
    void anUpdateSentReachesTheListenerParsed() throws InterruptedException {
        RecordingListener listener = new RecordingListener();
        send(String.format(UPDATE, "shipped"));
        // The JSON is parsed into an OrderUpdateDTO. It must equal one built field by field.
        assertEquals(OrderUpdateDTO.builder().factoryId("F1").orderId("O1").status("shipped").build(), listener.next());
    }

    @Test
    void aMessageThatIsNoUpdateIsNotRecognisedAndSkipped() throws InterruptedException {
        RecordingListener listener = new RecordingListener();
        // A direct call with unparseable text completes with Left holding the MessageNotRecognized
        // object; MODULE$ is the single instance of that Scala object.
        assertSame(MessageNotRecognized$.MODULE$, ((Left<?, ?>) FutureConverters.toJava(
                listener.onMessageReceived("not an update", ExecutionContext.global())).toCompletableFuture().join()).value());
        // The bad message goes first. Receiving "packed" next shows it never reached onOrderUpdate
        // and did not stop consumption.
        send("not an update", String.format(UPDATE, "packed"));
        assertEquals("packed", listener.next().getStatus());
    }

    @Test
    void aFailedUpdateIsTriedAgain() throws InterruptedException {
        RecordingListener listener = new RecordingListener();
        send(String.format(UPDATE, "fail-once"));
        // The first next() is the failed delivery. The second is the same message delivered again
        // after the Left answer, so the two are equal.
        assertEquals(listener.next(), listener.next());
    }
}
