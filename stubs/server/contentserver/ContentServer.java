// Stand-in for the content server that LafayetteService.BASE_URL names: a small HTTP server on
// this machine's loopback address serving the files under a folder (stubs/content) by their
// request path. In .json files every BASE_PLACEHOLDER is replaced with this server's base URL,
// so the URLs inside the JSON point back at it.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ContentServer {
    public static final String BASE_PLACEHOLDER = "{{base}}";

    private final File root;
    private final HttpServer server;

    /** Binds at once; port 0 takes any free port. */
    public ContentServer(File root, int port) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** For example http://127.0.0.1:8080/ */
    public String getBaseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        String type = URLConnection.guessContentTypeFromName(file.getName());
        if (file.getName().endsWith(".json")) {
            body = new String(body, StandardCharsets.UTF_8).replace(BASE_PLACEHOLDER, getBaseUrl())
                    .getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        // A length above 0 is sent as Content-Length; -1 means an empty body.
        exchange.sendResponseHeaders(200, body.length > 0 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
