/*
 * Runs a command-line driver against an application built by Guice, and the first argument picks
 * one of three commands: call a service method by reflection, listen to order updates, or insert
 * into a Mongo collection and print it. main builds the application, dispatches, and stops the
 * application in a finally block once the command returns or throws. call finds the service class
 * by simple name in SERVICES and picks the first public method whose name and parameter count
 * match. It parses each argument from JSON into that parameter's generic type and waits for the
 * returned stage. listen registers an anonymous order-update listener and then blocks the main
 * thread.
 */
package example;

import com.mongodb.client.MongoCollection;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;

import business_data.BusinessDataRestService;
import draberen.client.MongoDB;
import draberen.client.MongoDatabaseCache;
import draberen.client.QueryRestService;
import draberen.client.order.AbstractOrderUpdateListener;
import draberen.client.order.OrderRestService;
import draberen.client.organization.OrganizationRestService;
import draberen.client.plan.PlanRestService;
import draberen.client.wip_management.WipManagementRestService;
import draberen.dtos.order.OrderUpdateDTOs;

import nsp_kafka_interface.kafka.messages.consumer.MessageConsumerFactory;
import nsp_kafka_interface.kafka.messages.consumer.MessageProcessingFailed;
import nsp_kafka_interface.kafka.messages.consumer.MessageProcessingSuccessful;

import org.bson.Document;

import play.Application;
import play.inject.guice.GuiceApplicationBuilder;
import play.libs.F;
import play.libs.Json;

/**
 * The host application's part, as a Play application that depends on this library plays it: the
 * module loads through reference.conf.
 * <pre>
 *   Service method arg...            calls a service method; each argument is JSON
 *   listen                           prints each order update until stopped
 *   mongo database collection json   inserts the document, prints the collection
 * </pre>
 */
public class ExampleHost {

    /**
     * Only these classes can be reached by the generic command; call compares args[0] with each
     * class's simple name, such as OrderRestService.
     */
    private static final List<Class<?>> SERVICES = List.of(QueryRestService.class, OrderRestService.class,
            OrganizationRestService.class, PlanRestService.class, WipManagementRestService.class,
            BusinessDataRestService.class);

    /**
     * args must hold at least one element; an empty array throws ArrayIndexOutOfBoundsException
     * after the application is built, and the finally block still stops it.
     */
    public static void main(String[] args) throws Exception {
        Application application = new GuiceApplicationBuilder().build();
        try {
            // Commands are compared case-sensitively, and any first argument other than listen or
            // mongo is taken as a service name.
            if (args[0].equals("listen")) {
                listen(application);
            } else if (args[0].equals("mongo")) {
                // args[1] names the database through MongoDB.fromString, whose empty result makes
                // orElseThrow throw NoSuchElementException; args[2] is the collection name.
                MongoCollection<Document> collection = application.injector().instanceOf(MongoDatabaseCache.class)
                        .getDatabase(MongoDB.fromString(args[1]).orElseThrow()).getCollection(args[2]);
                // args[3] is parsed as one JSON document and inserted before the read, so the
                // listing below includes it.
                collection.insertOne(Document.parse(args[3]));
                // find() has no filter, so every document in the collection is printed, one JSON
                // line each.
                for (Document document : collection.find()) {
                    System.out.println(document.toJson());
                }
            } else {
                // The awaited result is turned into a Jackson tree and printed as compact JSON.
                System.out.println(Json.stringify(Json.toJson(call(application, args))));
            }
        } finally {
            // Stopping the application releases what building it started; for listen this is
            // reached only if the join is interrupted.
            application.asScala().stop();
        }
    }

    /**
     * args[0] is the simple class name, args[1] the method name, and each later argument is one
     * JSON text per parameter; the method must return a CompletionStage or the cast throws
     * ClassCastException.
     */
    private static Object call(Application application, String[] args) throws Exception {
        // An unknown service name throws NoSuchElementException.
        Class<?> service = SERVICES.stream().filter(s -> s.getSimpleName().equals(args[0])).findFirst().orElseThrow();
        for (Method method : service.getMethods()) {
            // Overloads are told apart only by parameter count, so if two share a name and count,
            // whichever getMethods lists first is used; for example "Service method a b" has 4
            // arguments and looks for a method with 2 parameters.
            if (method.getName().equals(args[1]) && method.getParameterCount() == args.length - 2) {
                Object[] arguments = new Object[args.length - 2];
                Type[] types = method.getGenericParameterTypes();
                for (int i = 0; i < arguments.length; i++) {
                    // Reading into the generic parameter type keeps type arguments, so a
                    // List<String> parameter receives strings and not raw maps; text that does not
                    // fit makes Jackson throw.
                    arguments[i] = Json.mapper().readValue(args[i + 2], Json.mapper().constructType(types[i]));
                }
                // The service instance comes from the injector; get waits at most 30 seconds and
                // then throws TimeoutException, and a failed stage surfaces as ExecutionException.
                return ((CompletionStage<?>) method.invoke(application.injector().instanceOf(service), arguments))
                        .toCompletableFuture().get(30, TimeUnit.SECONDS);
            }
        }
        // Reached only when no method of the service matched both the name and the argument count.
        throw new IllegalArgumentException("No method " + args[1] + " of " + args[0] + " takes " + (args.length - 2) + " arguments");
    }

    /**
     * Registers a listener that prints and acknowledges each order update, then blocks the calling
     * thread indefinitely.
     */
    private static void listen(Application application) throws InterruptedException {
        // Built from the injector's MessageConsumerFactory; no reference to the listener is kept.
        new AbstractOrderUpdateListener(application.injector().instanceOf(MessageConsumerFactory.class)) {
            @Override
            protected CompletionStage<F.Either<MessageProcessingFailed, MessageProcessingSuccessful>> onOrderUpdate(
                    OrderUpdateDTOs.OrderUpdateDTO orderUpdateDTO) {
                System.out.println(Json.stringify(Json.toJson(orderUpdateDTO)));
                // Each update is reported as processed successfully, through the Right side of the
                // Either, in a stage that is already complete.
                return CompletableFuture.completedFuture(F.Either.Right(new MessageProcessingSuccessful()));
            }
        };
        System.out.println("listening");
        // A thread joining itself waits for its own end, so this returns only by
        // InterruptedException.
        Thread.currentThread().join();
    }
}
