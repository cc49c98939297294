// Stand-in for the cape server: a folder's <name>.png at /api/capes/applied/<name>.png, else 404.
package host;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class CapeServer {
    static final String CAPES = "/api/capes/applied/";

    // Starts serving the folder and gives the server's address.
    public static String start(File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(CAPES, exchange -> {
            File cape = new File(folder, exchange.getRequestURI().getPath().substring(CAPES.length()));
            if (cape.getName().endsWith(".png") && cape.isFile()) {
                byte[] body = Files.readAllBytes(cape.toPath());
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
}
