package draberen.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import play.Application;
import play.inject.guice.GuiceApplicationBuilder;
import play.libs.Json;

import stubs.DataIntegrationsStandIn;

/**
 * Shared setup: the data-integrations stand-in on src/test/resources/data, an in-memory MongoDB,
 * and a Play application that loads the library's module through reference.conf.
 */
public class TestHost {

    public static final Path DATA = Paths.get("src/test/resources/data");
    /** The request lines the stand-in received, newest last. */
    public static final BlockingDeque<String> REQUESTS = new LinkedBlockingDeque<>();
    public static final String SERVICE_URL;
    public static final Application APP;

    static {
        try {
            SERVICE_URL = "http://127.0.0.1:" + DataIntegrationsStandIn.start(0, DATA, REQUESTS::add).getAddress().getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("n-data-integrations-service-url", SERVICE_URL);
        MongoServer mongoServer = new MongoServer(new MemoryBackend());
        System.setProperty("apps.db.mongo.url", "mongodb://127.0.0.1:" + mongoServer.bind().getPort());
        APP = new GuiceApplicationBuilder().build();
    }

    public static <T> T get(Class<T> type) {
        return APP.injector().instanceOf(type);
    }

    public static <T> T await(CompletionStage<T> stage) {
        try {
            return stage.toCompletableFuture().get(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static String post(String path, Object body) {
        return "POST " + path + " " + Json.stringify(Json.toJson(body));
    }

    public static String get(String uri) {
        return "GET " + uri + " ";
    }

    public static JsonNode document(String path) {
        try {
            return Json.parse(Files.readString(DATA.resolve(path + ".json")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Awaits the call, checks that the request line arrived, and that the result carries the values
     * of the document for its path, found at the JSON pointer.
     */
    public static <T> T check(String request, String pointer, CompletionStage<T> call) {
        T result = await(call);
        assertEquals(request, REQUESTS.peekLast());
        String path = request.split("[ ?]")[1].substring(1);
        // parsed again, so that numbers compare by value whatever their Java type
        assertEquals(document(path).at(pointer), Json.parse(Json.stringify(Json.toJson(result))));
        return result;
    }
}
