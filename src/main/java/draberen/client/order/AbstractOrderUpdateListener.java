/*
 * Consumes order update messages from the versioned order-update topic. Each raw message is parsed
 * from a JSON string into an OrderUpdateDTO and passed to the subclass's onOrderUpdate. That
 * method's Play Either result is converted into the Scala Either and Future the consumer interface
 * expects. A message that cannot be parsed yields a not-recognized failure instead of an
 * exception. Retries are spaced five seconds apart, and running out of them throws.
 */
package draberen.client.order;

import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;

import draberen.dtos.order.OrderUpdateDTOs;

import nsp_kafka_interface.kafka.messages.consumer.AutoStartMessageConsumerListener;
import nsp_kafka_interface.kafka.messages.consumer.InfiniteRetries;
import nsp_kafka_interface.kafka.messages.consumer.MessageConsumerFactory;
import nsp_kafka_interface.kafka.messages.consumer.MessageConsumerListenerConfig;
import nsp_kafka_interface.kafka.messages.consumer.MessageNotRecognized$;
import nsp_kafka_interface.kafka.messages.consumer.MessageProcessingFailed;
import nsp_kafka_interface.kafka.messages.consumer.MessageProcessingSuccessful;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import play.libs.F;
import play.libs.Json;

import scala.compat.java8.FutureConverters;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.concurrent.duration.FiniteDuration;
import scala.util.Either;
import scala.util.Left;
import scala.util.Right;

import util.Configurations;

public abstract class AbstractOrderUpdateListener extends AutoStartMessageConsumerListener
        implements InfiniteRetries {

  private final Logger logger = LoggerFactory.getLogger(getClass());
  private static final Random RANDOM = new Random();

  public AbstractOrderUpdateListener(final MessageConsumerFactory messageConsumerFactory) {
    super(messageConsumerFactory);
  }

  @Override
  public MessageConsumerListenerConfig listenerConfig() {
    String kafkaTopic = OrderUpdateKafkaStream.orderUpdateKafkaTopic.translated();
    String clientIdentifier = kafkaTopic + "_" + Configurations.getString("application-title");
    // A fresh random int is appended on each call, so separate instances with the same application
    // title still get distinct group ids unless the ints collide; the topic itself stays shared.
    String groupId = clientIdentifier + '_' + RANDOM.nextInt();
    return new MessageConsumerListenerConfig(
        OrderUpdateKafkaStream.orderUpdateKafkaTopic, clientIdentifier, groupId);
  }

  @Override
  public Future<Either<MessageProcessingFailed, MessageProcessingSuccessful>> onMessageReceived(
      final Object message, final ExecutionContext executionContext) {
    // Casting, parsing and the call to onOrderUpdate all run inside this try, so any exception the
    // subclass throws synchronously is also reported as MessageNotRecognized; a stage that later
    // completes exceptionally becomes a failed Future instead.
    try {
      return FutureConverters.toScala(
          onOrderUpdate(
                  Json.fromJson(Json.parse((String) message), OrderUpdateDTOs.OrderUpdateDTO.class))
              .thenApply(
                  result -> {
                    // Play's F.Either carries exactly one side as a present Optional: Right is
                    // success, otherwise the Left failure is passed through unchanged.
                    if (result.right.isPresent()) {
                      return Right.apply(result.right.get());
                    } else {
                      return Left.apply(result.left.get());
                    }
                  }));
    } catch (Exception e) {
      logger.error("Unable to parse the message as OrderUpdateDTO due to ", e);
      return FutureConverters.toScala(
          CompletableFuture.completedFuture(Left.apply(MessageNotRecognized$.MODULE$)));
    }
  }

  protected abstract CompletionStage<F.Either<MessageProcessingFailed, MessageProcessingSuccessful>>
      onOrderUpdate(final OrderUpdateDTOs.OrderUpdateDTO orderUpdateDTO);

  @Override
  public void onRetriesExhausted() {
    throw new IllegalStateException();
  }

  @Override
  public FiniteDuration retryAfter() {
    return FiniteDuration.apply(5, TimeUnit.SECONDS);
  }
}
