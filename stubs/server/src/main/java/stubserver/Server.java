// Stand-in for the app's backend: HTTP + WebSocket server (Undertow), routing, sessions, tokens and JSON helpers.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.undertow.Undertow;
import io.undertow.server.HttpHandler;
import io.undertow.server.HttpServerExchange;
import io.undertow.server.handlers.CookieImpl;
import io.undertow.util.Headers;
import io.undertow.util.HttpString;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Start with {@link #start(int, int)}; the handle's {@link #stop()} ends HTTP, WebSocket, TCP and the ticker. */
public final class Server {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String COOKIE = "ASP.NET_SessionId";
    private static final SecureRandom RND = new SecureRandom();

    /** A business error: HTTP 404 with {"code":N}. */
    static final class ApiError extends RuntimeException {
        final int status, code;
        ApiError(int status, int code) { super("error " + code); this.status = status; this.code = code; }
    }

    /** A raw answer (XML, text, image bytes) instead of JSON. */
    static final class Raw {
        final String type; final byte[] body; final int status;
        Raw(String type, String body) { this(type, body.getBytes(StandardCharsets.UTF_8), 200); }
        Raw(String type, byte[] body, int status) { this.type = type; this.body = body; this.status = status; }
    }

    static final class Session {
        final String id;
        Store.User user;
        Store.Account account;
        boolean guest;
        Session(String id) { this.id = id; }
    }

    /** One request as the handlers see it. */
    static final class Req {
        final HttpServerExchange ex;
        final Map<String, String> path = new LinkedHashMap<>();
        final Map<String, String> q = new LinkedHashMap<>();
        final String body;
        final Server srv;
        Session session, tokenSession;
        JsonElement json;

        Req(Server srv, HttpServerExchange ex, String body) {
            this.srv = srv; this.ex = ex; this.body = body;
            for (Map.Entry<String, Deque<String>> e : ex.getQueryParameters().entrySet()) q.put(e.getKey(), e.getValue().peekFirst());
            String ct = ex.getRequestHeaders().getFirst(Headers.CONTENT_TYPE);
            if (ct != null && ct.contains("x-www-form-urlencoded")) for (String kv : body.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
        }

        int pi(String k) { return Integer.parseInt(path.get(k)); }
        String s(String k) { return q.get(k); }
        int i(String k, int def) { try { return Integer.parseInt(q.get(k).trim()); } catch (Exception e) { return def; } }
        double d(String k, double def) { try { return Double.parseDouble(q.get(k).trim()); } catch (Exception e) { return def; } }

        JsonElement json() {
            if (json == null) try { json = body.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(body); } catch (Exception e) { json = JsonNull.INSTANCE; }
            return json;
        }

        JsonObject obj() { return json().isJsonObject() ? json().getAsJsonObject() : new JsonObject(); }

        /** The cookie session's user, or null. */
        Session cookie() { return session; }

        /** The bearer token's session for REST; 401 when a token is given but unknown or when one is required and missing. */
        Session auth(boolean required) {
            if (tokenSession != null) return tokenSession;
            String h = ex.getRequestHeaders().getFirst(Headers.AUTHORIZATION);
            String tok = h == null ? "" : h.replaceFirst("(?i)^bearer\\s*", "").trim();
            if (!tok.isEmpty()) {
                tokenSession = srv.tokens.get(tok);
                if (tokenSession != null && tokenSession.guest && !required) return tokenSession = null;
                if (tokenSession == null || tokenSession.user == null) throw new ApiError(401, 0);
                return tokenSession;
            }
            if (required) throw new ApiError(401, 0);
            return null;
        }

        Store.Account acct() { return auth(true).account; }

        /** True for a guest's token (auth/jwt without a login session): public reads, a guest user, no own data. */
        boolean guest() {
            String h = ex.getRequestHeaders().getFirst(Headers.AUTHORIZATION);
            Session s = h == null ? null : srv.tokens.get(h.replaceFirst("(?i)^bearer\\s*", "").trim());
            return s != null && s.guest;
        }
    }

    interface Handler { Object handle(Req r) throws Exception; }

    private static final class Route {
        final String method; final String[] parts; final Handler h;
        Route(String method, String pattern, Handler h) { this.method = method; this.parts = pattern.split("/"); this.h = h; }
    }

    final Store store;
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, Session> tokens = new ConcurrentHashMap<>();
    final Map<String, Integer> loginTokens = new ConcurrentHashMap<>();
    final Stomp stomp;
    private final Rest rest;
    private final List<Route> routes = new ArrayList<>();
    private Undertow undertow;
    private Prices.QuoteService quotes;
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-ticker");
        t.setDaemon(true);
        return t;
    });
    private int httpPort;

    private Server(Store store) {
        this.store = store;
        this.stomp = new Stomp(this);
        this.rest = new Rest(this);
        rest.register();
        new Legacy(this).register();
    }

    /** Starts the server on 127.0.0.1 with the built-in seed; port 0 picks a free port. */
    public static Server start(int httpPort, int quotePort) throws Exception {
        try (InputStream in = Server.class.getResourceAsStream("/seed.json")) {
            return start(httpPort, quotePort, in);
        }
    }

    public static Server start(int httpPort, int quotePort, InputStream seed) throws Exception {
        Server s = new Server(new Store(seed));
        s.quotes = new Prices.QuoteService(s.store, quotePort);
        s.undertow = Undertow.builder().addHttpListener(httpPort, "127.0.0.1").setHandler(s::dispatch).build();
        s.undertow.start();
        s.httpPort = ((java.net.InetSocketAddress) s.undertow.getListenerInfo().get(0).getAddress()).getPort();
        s.ticker.scheduleAtFixedRate(s::tick, 1, 1, TimeUnit.SECONDS);
        return s;
    }

    public int httpPort() { return httpPort; }

    Rest rest() { return rest; }

    public int quotePort() { return quotes.port(); }

    public void stop() {
        ticker.shutdownNow();
        stomp.closeAll();
        if (undertow != null) undertow.stop();
        if (quotes != null) quotes.close();
    }

    private long ticks;

    private void tick() {
        try {
            ticks++;
            synchronized (store) { rest.execute(); }
            stomp.pushRates(ticks % 10 == 0);
            if (ticks % 3 == 0) stomp.pushAllTrades();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    void route(String method, String pattern, Handler h) { routes.add(new Route(method, pattern, h)); }

    private void dispatch(HttpServerExchange ex) throws Exception {
        String path = ex.getRelativePath().replaceAll("^/+", "");
        if (path.startsWith("api/ws/") && path.endsWith("/websocket")) {
            stomp.handshake.handleRequest(ex);
            return;
        }
        if (ex.isInIoThread()) {
            ex.dispatch(this::dispatch);
            return;
        }
        ex.startBlocking();
        String body = new String(ex.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        Req r = new Req(this, ex, body);
        var c = ex.getRequestCookie(COOKIE);
        if (c != null) r.session = sessions.get(c.getValue());
        String[] parts = path.split("/");
        Object out;
        try {
            Route match = null;
            for (Route rt : routes) {
                if (!rt.method.equals(ex.getRequestMethod().toString()) || rt.parts.length != parts.length) continue;
                boolean ok = true;
                r.path.clear();
                for (int i = 0; i < parts.length && ok; i++) {
                    if (rt.parts[i].startsWith("{")) r.path.put(rt.parts[i].substring(1, rt.parts[i].length() - 1), dec(parts[i]));
                    else ok = rt.parts[i].equalsIgnoreCase(parts[i]);
                }
                if (ok) { match = rt; break; }
            }
            if (match == null) {
                out = new Raw("text/html", ("<html><body><h1>" + esc(path) + "</h1><p>Local stand-in page.</p></body></html>").getBytes(StandardCharsets.UTF_8),
                        path.contains("/api/") || path.endsWith(".ashx") || path.contains(".asmx") ? 404 : 200);
            } else {
                synchronized (store) { out = match.h.handle(r); }
            }
        } catch (ApiError e) {
            out = new Raw("application/json", e.status == 404 ? GSON.toJson(Map.of("code", e.code)).getBytes(StandardCharsets.UTF_8) : new byte[0], e.status);
        } catch (Exception e) {
            e.printStackTrace();
            out = new Raw("text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), 500);
        }
        if (out instanceof Raw) {
            Raw raw = (Raw) out;
            ex.setStatusCode(raw.status);
            ex.getResponseHeaders().put(Headers.CONTENT_TYPE, raw.type.contains("/") && !raw.type.startsWith("image") ? raw.type + "; charset=utf-8" : raw.type);
            ex.getOutputStream().write(raw.body);
        } else {
            ex.getResponseHeaders().put(Headers.CONTENT_TYPE, "application/json; charset=utf-8");
            ex.getOutputStream().write(GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        }
        ex.endExchange();
    }

    // ---- sessions and tokens ----

    Session newSession(HttpServerExchange ex, Store.User u, Store.Account a) {
        Session s = new Session(randomId(16));
        s.user = u; s.account = a;
        sessions.put(s.id, s);
        ex.setResponseCookie(new CookieImpl(COOKIE, s.id).setPath("/").setHttpOnly(true));
        return s;
    }

    String issueToken(Session s) {
        String t = randomId(24);
        tokens.put(t, s);
        return t;
    }

    void endSession(Session s) {
        sessions.remove(s.id);
        tokens.values().removeIf(x -> x == s);
        s.user = null;
        s.account = null;
    }

    static String randomId(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    // ---- small helpers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    static String esc(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    static Raw xml(String s) { return new Raw("text/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + s); }

    static Raw text(String s) { return new Raw("text/plain", s); }

    static InputStream stream(String s) { return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8)); }

    static HttpString h(String s) { return new HttpString(s); }
}
