/*
 * Stand-in for the Medo API server, which can't be had here. It answers
 * GET /bzzz_app.php?d=<hash> with the file <hash>.xml of a folder of station files (each a
 * <podatki> document as XmlParser reads it), read anew at each request so that an edited file
 * shows on the next download, and 404 for a hash that has no file. It listens on loopback only;
 * the app reaches it through the JVM's http.proxyHost/http.proxyPort setting.
 *
 * Run alone: java stubs/api/src/si/raldeza/api/medo/stub/ApiStandIn.java stubs/api/stations 8080
 */
package si.raldeza.api.medo.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class ApiStandIn {
    private final HttpServer server;

    /** Port 0 takes a free port; getPort tells which. */
    public ApiStandIn(final Path stations, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/bzzz_app.php", exchange -> answer(exchange, stations));
        server.start();
    }

    private static void answer(HttpExchange exchange, Path stations) throws IOException {
        String hash = parameter(exchange.getRequestURI().getRawQuery(), "d");
        Path file = hash == null || !hash.matches("[A-Za-z0-9_-]+") ? null : stations.resolve(hash + ".xml");
        if (file == null || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String parameter(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiStandIn standIn = new ApiStandIn(Paths.get(args.length > 0 ? args[0] : "stubs/api/stations"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Medo API stand-in on 127.0.0.1:" + standIn.getPort()
                + "; start the JVM with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + standIn.getPort());
    }
}
