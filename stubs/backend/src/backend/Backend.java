package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that answers each path from a
 * plain data file (test code only, kept out of the app's classes).
 *
 * Tests:  MiChatApplication.HOST = AppConstants.payHost = Backend.start(0);  ...  Backend.stop();
 *         Backend.fail("/api/sys/menu", 101, "text") makes a path answer {"errno":101,"content":"text"}
 *         until reset(); after stop() the server is down and requests fail (onFail -1).
 *         Backend.params("/api/sys/param") gives the params of the last request to that path.
 * Command line: mvn -B -q test-compile exec:java -Dexec.classpathScope=test
 *         -Dexec.mainClass=backend.Backend -Dbackend.port=8700
 * Routes: a request to /a/b (params in the query or a posted form) answers data/a/b.json; when the
 *         request has param k=v and data/a/b@k=v.json exists, that file answers instead. Adding a
 *         route is adding its data file. A path with no file answers 404.
 */
public class Backend {
    private static final File DATA = new File(System.getProperty("backend.data", "stubs/backend/data"));
    private static final Map<String, String> failures = new HashMap<>();
    private static final Map<String, Map<String, String>> lastParams = new HashMap<>();
    private static HttpServer server;

    /**
     * Starts the server on port (0: any free port) and returns its base URL.
     */
    public static synchronized String start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", Backend::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        reset();
    }

    public static synchronized void fail(String path, int errno, String content) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errno", errno);
        answer.addProperty("content", content);
        failures.put(path, answer.toString());
    }

    public static synchronized void reset() {
        failures.clear();
        lastParams.clear();
    }

    public static synchronized Map<String, String> params(String path) {
        return lastParams.get(path);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String answer;
        synchronized (Backend.class) {
            lastParams.put(path, params);
            answer = failures.get(path);
        }
        if (answer == null) {
            File file = new File(DATA, path + ".json");
            for (Map.Entry<String, String> param : params.entrySet()) {
                File variant = new File(DATA, path + "@" + param.getKey() + "=" + param.getValue() + ".json");
                if (variant.isFile()) {
                    file = variant;
                }
            }
            answer = file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        }
        byte[] body = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String encoded, Map<String, String> into) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println("backend at " + start(Integer.parseInt(System.getProperty("backend.port", "8700"))));
    }
}
