// Stand-in for the maker's Kafka consumer library, which is not served: only the members this
// project calls.
package nsp_kafka_interface.kafka.messages.consumer;

import nsp_kafka_interface.kafka.messages.KafkaObjects;

public class MessageConsumerListenerConfig {
    final KafkaObjects.VersionedTopic topic;
    final String clientId;
    final String groupId;

    public MessageConsumerListenerConfig(KafkaObjects.VersionedTopic topic, String clientId, String groupId) {
        this.topic = topic;
        this.clientId = clientId;
        this.groupId = groupId;
    }
}
