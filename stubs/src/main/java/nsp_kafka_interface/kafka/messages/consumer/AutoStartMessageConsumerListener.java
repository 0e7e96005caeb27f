// Stand-in for the maker's Kafka consumer library, which is not served: only the members this
// project calls.
package nsp_kafka_interface.kafka.messages.consumer;

import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.util.Either;

/**
 * A listener that starts consuming its topic as soon as it is built.
 */
public abstract class AutoStartMessageConsumerListener {

    protected AutoStartMessageConsumerListener(MessageConsumerFactory messageConsumerFactory) {
        messageConsumerFactory.start(this);
    }

    public abstract MessageConsumerListenerConfig listenerConfig();

    public abstract Future<Either<MessageProcessingFailed, MessageProcessingSuccessful>> onMessageReceived(
            Object message, ExecutionContext executionContext);
}
