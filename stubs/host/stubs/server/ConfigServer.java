// Stand-in for the app's remote config server (and the external ad-id server): serves data files on 127.0.0.1.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The app sends every request here when the system property irremote.server holds url(): a
 * request for https://HOST/PATH arrives as /HOST/PATH. "api.php?id=N" answers with the file
 * HOST/config-N.json under the data folder, any other path with the file HOST/PATH; a missing
 * file is a 404.
 */
public final class ConfigServer {
    private final HttpServer server;
    private final Path dataDir;

    public ConfigServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath().substring(1);
        String query = uri.getQuery();
        if (path.endsWith("/api.php") && query != null && query.startsWith("id=")) {
            path = path.substring(0, path.length() - "api.php".length()) + "config-" + query.substring(3) + ".json";
        }
        Path file = dataDir.resolve(path).normalize();
        byte[] body = file.startsWith(dataDir.normalize()) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
