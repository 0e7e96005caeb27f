// Stand-in for the maker's Kafka consumer library, which is not served: only the members this
// project calls.
package nsp_kafka_interface.kafka.messages;

import scala.Option;

public class KafkaObjects {

    /**
     * A topic name with an optional version; the version is part of the name on the broker.
     */
    public static class VersionedTopic {
        private final String name;
        private final Option<Integer> version;

        public VersionedTopic(String name, Option<Integer> version) {
            this.name = name;
            this.version = version;
        }

        /**
         * The topic's name on the broker: "order-update" version 1 is "order-update-v1".
         */
        public String translated() {
            return version.isDefined() ? name + "-v" + version.get() : name;
        }
    }
}
