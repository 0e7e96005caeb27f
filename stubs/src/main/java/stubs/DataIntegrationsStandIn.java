// Stand-in for the data-integrations REST service, the maker's data server, which is not rebuilt:
// it answers each request with the JSON document kept for the request's path in a data folder.
package stubs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;

/**
 * A request for /a/b?x=1 is answered with the file a/b.json of the data folder, 404 where there is
 * none (with a line of text). One line per request goes to the log: method, full URI and body.
 */
public class DataIntegrationsStandIn {

    public static HttpServer start(int port, Path dataFolder, Consumer<String> log) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!body.isBlank()) {
                try {
                    // A JSON body is logged compact, so that it stays on one line.
                    body = new ObjectMapper().readTree(body).toString();
                } catch (IOException notJson) {
                    // logged as it came
                }
            }
            log.accept(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            Path document = dataFolder.resolve(exchange.getRequestURI().getPath().substring(1) + ".json");
            boolean found = Files.isRegularFile(document);
            byte[] answer = found ? Files.readAllBytes(document)
                    : ("No document for " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", found ? "application/json" : "text/plain");
            exchange.sendResponseHeaders(found ? 200 : 404, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return server;
    }

    /**
     * Arguments: the port and the data folder.
     */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]), System.out::println);
        System.out.println("data-integrations stand-in on 127.0.0.1:" + args[0] + ", data in " + args[1]);
    }
}
