// Stand-in for the maker's Kafka consumer library, which is not served: only the members this
// project calls.
package nsp_kafka_interface.kafka.messages.consumer;

import scala.concurrent.duration.FiniteDuration;

/**
 * A failed message is tried again after retryAfter(), with no limit, so the retries never run out.
 */
public interface InfiniteRetries {

    FiniteDuration retryAfter();

    void onRetriesExhausted();
}
