// Part of the small working replacement of the app's backend (stubs/server), for tests and the start command.
package replacement.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small working replacement of the app's backend, for tests and the start command. It is not the
 * product's backend: it serves, in one process on one port of 127.0.0.1, the config server
 * (config/*: vendor, API key, washboard address) and the washboard server (api/*, plus the few web
 * pages the app opens), as the app's Retrofit interfaces api.ConfigApi and api.WashboardApi call
 * them. State lives in memory (State, seeded from seed.json) and the calls change it. The endpoints
 * are registered by area: ConfigEndpoints, AccountEndpoints, WalletEndpoints, MachineEndpoints,
 * SubAccountEndpoints, HistoryEndpoints, RoomServiceEndpoints, WebPages.
 *
 * Standalone (after a build, from the project folder; the port defaults to 8090; it logs every
 * request and the SMS codes it would have sent):
 *   java -cp target/test-classes:target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar \
 *       replacement.server.ReplacementServer 8090
 * target/classes is needed for AppConfig.APP_AES_KEY, which the server reads from the app at run time.
 */
public final class ReplacementServer {

    /** One endpoint: returns the 200 answer (serialized as JSON) or a Reply; throws ApiError for errors. */
    public interface Endpoint {
        Object handle(Call call) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final State state;
    public final WalletCrypto crypto = new WalletCrypto();
    private final byte[] readerKey = new byte[16];
    private final Map<String, Endpoint> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;
    /** Logs every request to standard output. */
    public boolean verbose;

    public ReplacementServer() {
        this(State.fromSeed());
    }

    public ReplacementServer(State state) {
        this.state = state;
        new java.security.SecureRandom().nextBytes(readerKey);
        ConfigEndpoints.register(this);
        AccountEndpoints.register(this);
        WalletEndpoints.register(this);
        MachineEndpoints.register(this);
        SubAccountEndpoints.register(this);
        HistoryEndpoints.register(this);
        RoomServiceEndpoints.register(this);
        WebPages.register(this);
    }

    /** Adds or replaces the endpoint for a path such as "api/signin" (no leading slash). */
    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public ReplacementServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newSingleThreadExecutor();
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        state.baseUrl = baseUrl();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The key this server and the laundry readers share for value tokens and the shell key (ValueToken). */
    public byte[] readerKey() {
        return readerKey.clone();
    }

    /** The last SMS code the server's SMS stand-in would have sent to this phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            return state.smsCodes.get(phone);
        }
    }

    /** Makes a session token stale, as if it had expired: later calls with it answer 401. */
    public void expireSession(String token) {
        synchronized (state) {
            state.sessions.remove(token);
        }
    }

    public State.User user(String email) {
        synchronized (state) {
            return state.userByLogin(email);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            Call call = new Call(this, ex.getRequestMethod(), path, ex.getRequestHeaders(),
                    parseForm(ex.getRequestURI().getRawQuery(), readBody(ex.getRequestBody())));
            Endpoint endpoint = routes.get(path);
            if (endpoint == null) {
                throw new ApiError(404, "Not found: " + path);
            }
            synchronized (state) {
                if (path.startsWith("api/")) {
                    call.requireApiKey();
                }
                Object result = endpoint.handle(call);
                reply = result instanceof Reply ? (Reply) result : Reply.json(200, result);
            }
        } catch (ApiError e) {
            reply = Reply.json(e.code, json("message", e.getMessage(), "status", String.valueOf(e.code)));
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, json("message", "Server error: " + e, "status", "500"));
        }
        if (verbose) {
            System.out.println("[server] " + ex.getRequestMethod() + " /" + path + " -> " + reply.code);
        }
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String query, String body) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String part : new String[]{query, body}) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            for (String pair : part.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** A JSON object from key/value pairs; null values are left out. */
    public static Map<String, Object> json(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                map.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return map;
    }

    /** An HTTP error answer: {"message": ..., "status": "<code>"}. */
    public static final class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An answer with a status, a body and headers. */
    public static final class Reply {
        final int code;
        final byte[] body;
        final String contentType;
        final Map<String, String> headers = new HashMap<>();

        Reply(int code, String body, String contentType) {
            this.code = code;
            this.body = body.getBytes(StandardCharsets.UTF_8);
            this.contentType = contentType;
        }

        public static Reply json(int code, Object body) {
            return new Reply(code, GSON.toJson(body), "application/json; charset=utf-8");
        }

        public static Reply html(String body) {
            return new Reply(200, body, "text/html; charset=utf-8");
        }

        public static Reply redirect(String location) {
            Reply reply = new Reply(302, "", "text/html");
            reply.headers.put("Location", location);
            return reply;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** One request: its form (or query) fields and headers, with the checks the endpoints share. */
    public static final class Call {
        public final ReplacementServer server;
        public final State state;
        public final String method;
        public final String path;
        public final Headers headers;
        public final Map<String, String> fields;

        Call(ReplacementServer server, String method, String path, Headers headers, Map<String, String> fields) {
            this.server = server;
            this.state = server.state;
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.fields = fields;
        }

        /** The field, or "" when absent. */
        public String field(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }

        /** The field; 400 with "<name> is required" when absent or empty. */
        public String require(String name) {
            String value = field(name);
            if (value.isEmpty()) {
                throw new ApiError(400, name + " is required");
            }
            return value;
        }

        void requireApiKey() {
            String key = headers.getFirst("X-Api-Key");
            if (key == null || state.vendorByApiKey(key) == null) {
                throw new ApiError(403, "Invalid API key");
            }
        }

        /** The signed-in user named by user_id and token; 401 for an unknown or stale session. */
        public State.User user() {
            State.User user = state.sessionUser(field("token"));
            if (user == null || !user.userId.equals(field("user_id"))) {
                throw new ApiError(401, "Your session has expired. Please sign in again.");
            }
            return user;
        }
    }

    public static void main(String[] args) throws Exception {
        ReplacementServer server = new ReplacementServer();
        server.verbose = true;
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Replacement backend (config + washboard) on " + server.baseUrl()
                + " — point the app's \"data_connecting\" preference at this address. Ctrl-C stops it.");
    }
}
