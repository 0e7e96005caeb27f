/*
 * Defines the "order-update" Kafka topic at version 1, used in the order update listener's config.
 */
package draberen.client.order;

import nsp_kafka_interface.kafka.messages.KafkaObjects;

import scala.Option;

public interface OrderUpdateKafkaStream {

  KafkaObjects.VersionedTopic orderUpdateKafkaTopic =
      new KafkaObjects.VersionedTopic("order-update", Option.apply(1));
}
