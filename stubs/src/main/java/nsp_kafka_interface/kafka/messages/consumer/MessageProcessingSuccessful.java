// Stand-in for the maker's Kafka consumer library, which is not served: only the members this
// project calls.
package nsp_kafka_interface.kafka.messages.consumer;

/**
 * A listener's answer that a message was processed; the consumer goes on to the next.
 */
public class MessageProcessingSuccessful {
}
