// Stand-in for the privacy relay that app.net.RelayConfig points the app at, used by the tests and the start command:
// a forwarding HTTP server. It refuses a request without the right X-Relay-Token, makes the request named in
// X-Relay-Target (to the IPTV or the HTTPS hosts stand-in) with the same method, headers and body, and returns that
// answer as it comes. An answer of its own (a refusal, a target it can't reach) carries X-Relay-Error.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RelayServer {
    /** Headers that belong to one hop, or to the relay, and are not handed on. */
    private static final Set<String> HOP_HEADERS = Set.of("host", "connection", "keep-alive", "content-length",
            "transfer-encoding", "x-relay-target", "x-relay-token");

    private final String token;
    private final HttpServer server;
    private final ExecutorService pool;
    /** "METHOD target" of every request carried, oldest first. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private RelayServer(int port, String token) throws IOException {
        this.token = token;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "relay-standin"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the relay on 127.0.0.1 with the token it accepts; port 0 picks a free port. */
    public static RelayServer start(int port, String token) {
        try {
            return new RelayServer(port, token);
        } catch (IOException e) {
            throw new IllegalStateException("relay stand-in failed to start: " + e, e);
        }
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        HttpURLConnection target = null;
        try {
            String address = ex.getRequestHeaders().getFirst("X-Relay-Target");
            if (!token.equals(ex.getRequestHeaders().getFirst("X-Relay-Token"))) {
                refuse(ex, 401, "wrong token");
                return;
            }
            if (address == null) {
                refuse(ex, 400, "no X-Relay-Target");
                return;
            }
            requests.add(ex.getRequestMethod() + " " + address);
            int code;
            try {
                target = (HttpURLConnection) new URL(address).openConnection();
                target.setRequestMethod(ex.getRequestMethod());
                target.setConnectTimeout(10_000);
                for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet())
                    if (!HOP_HEADERS.contains(h.getKey().toLowerCase(Locale.ROOT)))
                        for (String v : h.getValue()) target.addRequestProperty(h.getKey(), v);
                byte[] body = ex.getRequestBody().readAllBytes();
                if (body.length > 0) {
                    target.setDoOutput(true);
                    try (OutputStream out = target.getOutputStream()) { out.write(body); }
                }
                code = target.getResponseCode();
            } catch (IOException e) {
                refuse(ex, 502, "can't reach the target: " + e);
                return;
            }
            for (Map.Entry<String, List<String>> h : target.getHeaderFields().entrySet())
                if (h.getKey() != null && !HOP_HEADERS.contains(h.getKey().toLowerCase(Locale.ROOT)))
                    ex.getResponseHeaders().put(h.getKey(), h.getValue());
            InputStream in = code >= 400 ? target.getErrorStream() : target.getInputStream();
            boolean empty = in == null || ex.getRequestMethod().equals("HEAD");
            ex.sendResponseHeaders(code, empty ? -1 : 0);
            // Copied as it comes, so an endless live stream flows through too.
            if (!empty) try (in; OutputStream out = ex.getResponseBody()) { in.transferTo(out); }
        } finally {
            if (target != null) target.disconnect();
            ex.close();
        }
    }

    private static void refuse(HttpExchange ex, int code, String why) throws IOException {
        byte[] body = why.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("X-Relay-Error", why);
        ex.getResponseHeaders().set("Content-Type", "text/plain");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
