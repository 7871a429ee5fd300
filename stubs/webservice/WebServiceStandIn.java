package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the app's web service (the version document and the app list), which can't be
 * had here: an HTTP server on the loopback address, on a free port, serving one folder. A request
 * whose path ends in the name of a file in the folder gets that file; any other request gets the
 * folder's JSON document. Set the system property "app.server" to base() and the app's request
 * queue sends every request here.
 */
public final class WebServiceStandIn {
    private final Path folder;
    private final HttpServer server;

    public WebServiceStandIn(File folder) throws IOException {
        this.folder = folder.toPath().toAbsolutePath();
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        this.server.createContext("/", this::serve);
        this.server.start();
    }

    /** The server's base address, such as http://127.0.0.1:40123. */
    public String base() {
        return "http://" + this.server.getAddress().getAddress().getHostAddress() + ":" + this.server.getAddress().getPort();
    }

    public void stop() {
        this.server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = this.folder.resolve(path.substring(path.lastIndexOf('/') + 1));
        if (!Files.isRegularFile(file)) {
            try (var documents = Files.list(this.folder)) {
                file = documents.filter(p -> p.toString().endsWith(".json")).sorted().findFirst().orElse(null);
            }
        }
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", file.toString().endsWith(".json") ? "application/json" : "image/png");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
