/*
 * Stand-in for the bnet API server at Config.baseUrl, which can't be had here. It keeps its data as
 * files under FOLDER and listens on 127.0.0.1 only:
 *   java stubs/server/ApiServer.java PORT FOLDER
 * GET a path: the file at that path under FOLDER, or 404. PUT a path: stores the JSON body there
 * and answers it back, so a later GET returns what was sent.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ApiServer {

    public static void main(String[] args) throws Exception {
        Path folder = Paths.get(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1));
            byte[] body = null;
            if ("PUT".equals(exchange.getRequestMethod())) {
                body = exchange.getRequestBody().readAllBytes();
                Files.createDirectories(file.getParent());
                Files.write(file, body);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
            } else if (Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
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
    }
}
