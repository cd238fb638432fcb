// Stand-in for the app's content server: answers GET <base>content, <base>notification and
// <base><path> (a tips page's path) from the JSON files in data/ beside this class, and serves the
// pages and images those files name. "${base}" in a JSON file becomes the base URL the request came
// to, so the links it hands out point back at this server.
package contentserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class ContentServer {

    /** Starts the server on the loopback address (port 0 picks a free one); its base URL is "http://host:port/api/". */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            byte[] body = read("data/" + path + ".json");
            if (body != null) {
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/api/";
                body = new String(body, StandardCharsets.UTF_8).replace("${base}", base).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
            } else {
                body = read("data/" + path);
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    static byte[] read(String name) throws IOException {
        try (InputStream in = ContentServer.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        }
    }
}
