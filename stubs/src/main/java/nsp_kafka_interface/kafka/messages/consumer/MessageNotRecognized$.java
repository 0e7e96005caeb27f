// Stand-in for the maker's Kafka consumer library, which is not served: only the members this
// project calls.
package nsp_kafka_interface.kafka.messages.consumer;

/**
 * A listener's answer that a message is not one it reads; the consumer skips it.
 */
public final class MessageNotRecognized$ extends MessageProcessingFailed {

    public static final MessageNotRecognized$ MODULE$ = new MessageNotRecognized$();

    private MessageNotRecognized$() {
    }
}
