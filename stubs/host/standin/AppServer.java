/*
 * Stand-in for the app's own HTTP server, which can't be had here: a plain server on the JDK that
 * listens on loopback and answers each path with the body stored for it in a data file (a JSON
 * object: request path with its query -> answer). A path with no entry gets a failure answer in the
 * app's envelope ({"code":1,"msg":...}). It has no rules of its own and records every request.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {
    /** One request as the server got it: its path with query, and its form fields. */
    public static class Request {
        public final String path;
        public final Map<String, String> form;

        Request(String path, Map<String, String> form) {
            this.path = path;
            this.form = form;
        }

        @Override
        public String toString() {
            return path + " " + form;
        }
    }

    public static final int PORT = 18360;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private HttpServer server;

    /** Loads a data file: a JSON object whose keys are paths and values the answers. */
    public AppServer load(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            JsonObject data = new Gson().fromJson(reader, JsonObject.class);
            for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                JsonElement v = e.getValue();
                put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        return this;
    }

    /** Sets the answer for a path ("/app.php?c=Api&a=get_banner", or a full address on this server). */
    public AppServer put(String path, String body) {
        answers.put(path.replaceFirst("^https?://[^/]+", ""), body);
        return this;
    }

    public AppServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The last request made to a path, or null. */
    public Request last(String path) {
        path = path.replaceFirst("^https?://[^/]+", "");
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) return requests.get(i);
        }
        return null;
    }

    /** Whether a request is being answered right now. */
    public boolean busy() {
        return inFlight.get() > 0;
    }

    private void handle(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        String full = query == null ? path : path + "?" + query;
        byte[] in = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> form = new ConcurrentHashMap<>();
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(new String(in, StandardCharsets.ISO_8859_1), form);
        } else {
            parseForm(new String(in, StandardCharsets.UTF_8), form);
        }
        Request request = new Request(full, form);
        requests.add(request);
        System.out.println("[server] " + exchange.getRequestMethod() + " " + request);
        String body = answers.get(full);
        if (body == null) body = answers.get(path);
        if (body == null) body = "{\"code\":1,\"msg\":\"no answer for " + full.replace("\"", "'") + "\"}";
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String body, Map<String, String> form) throws IOException {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static final Pattern PART = Pattern.compile(
            "Content-Disposition: form-data; name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?.*?\r\n\r\n(.*?)\r\n--", Pattern.DOTALL);

    /** Form fields of a multipart body; a file field records its file name. */
    private static void parseMultipart(String body, Map<String, String> form) {
        Matcher m = PART.matcher(body);
        while (m.find()) {
            String value = m.group(3) != null ? m.group(3)
                    : new String(m.group(4).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            form.put(m.group(1), value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
