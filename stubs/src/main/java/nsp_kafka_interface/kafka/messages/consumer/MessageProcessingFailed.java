// Stand-in for the maker's Kafka consumer library, which is not served: only the members this
// project calls.
package nsp_kafka_interface.kafka.messages.consumer;

/**
 * A listener's answer that a message could not be processed; the consumer tries it again after
 * the listener's retryAfter().
 */
public class MessageProcessingFailed {
}
