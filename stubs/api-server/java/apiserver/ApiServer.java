// Stand-in for the shop's HTTP backend (a server that can't be had here), on the JDK's own HTTP server.
// It answers each POST path of ApiStores with the JSON file of that path in the data folder the run chooses
// (<data>/user/login.json for user/login), {"code":404,...} where there is none, and records each request's
// path and parameters. It has no business rules. It also stands in for the storage service (Aliyun OSS): each
// PUT of an object is recorded (path and size) and answered with 200 and an ETag.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

    /** One request as the app sent it: the path without its base ("user/login"), its parameters and its URL's query. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final String query;

        Request(String path, Map<String, String> params, String query) {
            this.path = path;
            this.params = params;
            this.query = query;
        }
    }

    /** One object the app put to the storage stand-in (Aliyun OSS): its path ("bucket/key") and its size. */
    public static class Upload {
        public final String path;
        public final int bytes;

        Upload(String path, int bytes) {
            this.path = path;
            this.bytes = bytes;
        }
    }

    private final HttpServer server;
    private final Path data;
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    public final List<Upload> uploads = Collections.synchronizedList(new ArrayList<>());

    public ApiServer(Path data, int port) throws IOException {
        this.data = data.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The parameters of the last request to path, or null when the app sent none. */
    public Map<String, String> last(String path) {
        Request last = lastRequest(path);
        return last == null ? null : last.params;
    }

    /** The last request to path, or null when the app sent none. */
    public Request lastRequest(String path) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).path.equals(path)) {
                    return requests.get(i);
                }
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        // the base path of the host the app names (store/, portal/) is dropped: the rest is the ApiStores path
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+[^/]+/", "");
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        if ("PUT".equals(exchange.getRequestMethod())) {
            // an object put to the storage stand-in: recorded and answered as OSS does, 200 and its ETag
            uploads.add(new Upload(exchange.getRequestURI().getPath().substring(1), body.length));
            exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(Arrays.hashCode(body)) + "\"");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        }
        requests.add(new Request(path, params, exchange.getRequestURI().getRawQuery()));
        Path file = data.resolve(path + ".json").normalize();
        byte[] reply = file.startsWith(data) && Files.isRegularFile(file) ? Files.readAllBytes(file)
                : ("{\"code\":404,\"msg\":\"no data for " + path + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static void parse(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** java apiserver.ApiServer [data folder] [port]: serves until stopped. */
    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(Paths.get(args.length > 0 ? args[0] : "stubs/api-server/data"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("api stand-in at " + server.url());
    }
}
