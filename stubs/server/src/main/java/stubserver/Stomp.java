// Stand-in for the app's backend: STOMP 1.2 over a raw WebSocket (api/ws/zulutradewsclient and api/ws/followerws),
// with the rates topic, the user's open trades and the follower stats topic.
package stubserver;

import io.undertow.websockets.WebSocketConnectionCallback;
import io.undertow.websockets.WebSocketProtocolHandshakeHandler;
import io.undertow.websockets.core.AbstractReceiveListener;
import io.undertow.websockets.core.BufferedTextMessage;
import io.undertow.websockets.core.WebSocketChannel;
import io.undertow.websockets.core.WebSockets;
import io.undertow.websockets.spi.WebSocketHttpExchange;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

final class Stomp {

    static final String RATES = "/topic/feed/group/";
    static final String TRADES = "/user/topic/follower/opentrades";
    static final String STATS = "/user/topic/followerUpdatedStats";

    static final class Conn {
        final WebSocketChannel ch;
        final String token;
        Server.Session session;
        final Map<String, String> subs = new ConcurrentHashMap<>();
        Conn(WebSocketChannel ch, String token) { this.ch = ch; this.token = token; }
    }

    private final Server srv;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final AtomicLong msgIds = new AtomicLong();
    final WebSocketProtocolHandshakeHandler handshake;

    Stomp(Server srv) {
        this.srv = srv;
        this.handshake = new WebSocketProtocolHandshakeHandler((WebSocketConnectionCallback) this::onConnect);
    }

    private void onConnect(WebSocketHttpExchange ex, WebSocketChannel ch) {
        List<String> t = ex.getRequestParameters().get("access_token");
        Conn c = new Conn(ch, t == null || t.isEmpty() ? "" : t.get(0));
        conns.add(c);
        ch.getReceiveSetter().set(new AbstractReceiveListener() {
            @Override protected void onFullTextMessage(WebSocketChannel channel, BufferedTextMessage message) {
                for (String frame : message.getData().split("\0")) onFrame(c, frame);
            }
            @Override protected void onCloseMessage(io.undertow.websockets.core.CloseMessage cm, WebSocketChannel channel) {
                conns.remove(c);
            }
        });
        ch.addCloseTask(x -> conns.remove(c));
        ch.resumeReceives();
    }

    private void onFrame(Conn c, String frame) {
        frame = frame.replaceFirst("^[\r\n]+", "");
        if (frame.isEmpty()) return;
        String[] lines = frame.split("\r?\n", -1);
        String cmd = lines[0].trim();
        Map<String, String> h = new ConcurrentHashMap<>();
        for (int i = 1; i < lines.length && !lines[i].isEmpty(); i++) {
            int k = lines[i].indexOf(':');
            if (k > 0) h.putIfAbsent(lines[i].substring(0, k), lines[i].substring(k + 1));
        }
        switch (cmd) {
            case "CONNECT": case "STOMP": {
                String tok = h.getOrDefault("access_token", c.token);
                String auth = h.get("Authorization");
                if (auth != null) tok = auth.replaceFirst("(?i)^bearer\\s*", "");
                c.session = srv.tokens.get(tok);
                if (c.session == null || c.session.user == null) {
                    send(c, "ERROR\nmessage:Unauthorized\n\n");
                    WebSockets.sendClose(1008, "unauthorized", c.ch, null);
                    conns.remove(c);
                    return;
                }
                send(c, "CONNECTED\nversion:1.2\nheart-beat:20000,20000\nuser-name:" + c.session.user.username + "\n\n");
                break;
            }
            case "SUBSCRIBE": {
                String dest = h.get("destination"), id = h.getOrDefault("id", dest);
                if (dest == null || c.session == null || c.session.account == null) return;
                c.subs.put(id, dest);
                synchronized (srv.store) {
                    if (dest.equals(TRADES)) publish(c, id, dest, srv.rest().openTradesJson(c.session.account));
                    if (dest.equals(STATS)) publish(c, id, dest, srv.rest().followerStats(c.session.account, "FIN_DATA_CHANGE"));
                    if (dest.startsWith(RATES)) publish(c, id, dest, srv.rest().ratesTopic());
                }
                break;
            }
            case "UNSUBSCRIBE":
                c.subs.remove(h.getOrDefault("id", ""));
                break;
            case "DISCONNECT":
                if (h.containsKey("receipt")) send(c, "RECEIPT\nreceipt-id:" + h.get("receipt") + "\n\n");
                conns.remove(c);
                break;
            default:
        }
        if (h.containsKey("receipt") && !cmd.equals("DISCONNECT")) send(c, "RECEIPT\nreceipt-id:" + h.get("receipt") + "\n\n");
    }

    private void send(Conn c, String frame) {
        WebSockets.sendText(frame + "\0", c.ch, null);
    }

    private void publish(Conn c, String subId, String dest, Object payload) {
        send(c, "MESSAGE\ndestination:" + dest + "\nsubscription:" + subId + "\nmessage-id:" + msgIds.incrementAndGet()
                + "\ncontent-type:application/json\n\n" + Server.GSON.toJson(payload));
    }

    /** Ticks the feed group's rates to every subscriber; also a heart-beat for quiet connections. */
    void pushRates(boolean heartBeat) {
        Object rates = null;
        for (Conn c : conns) {
            boolean sent = false;
            for (Map.Entry<String, String> s : c.subs.entrySet()) if (s.getValue().startsWith(RATES)) {
                if (rates == null) synchronized (srv.store) { rates = srv.rest().ratesTopic(); }
                publish(c, s.getKey(), s.getValue(), rates);
                sent = true;
            }
            if (!sent && heartBeat && c.session != null) WebSockets.sendText("\n", c.ch, null);
        }
    }

    void pushAllTrades() {
        for (Conn c : conns) if (c.session != null && c.session.account != null && c.subs.containsValue(TRADES)) pushTrades(c.session.account);
    }

    /** Sends the account's whole open+pending list to its opentrades subscribers. */
    void pushTrades(Store.Account a) { toUser(a, TRADES, null); }

    void pushStats(Store.Account a, String source) { toUser(a, STATS, source); }

    private void toUser(Store.Account a, String dest, String source) {
        Object payload = null;
        for (Conn c : conns) {
            if (c.session == null || c.session.account != a) continue;
            for (Map.Entry<String, String> s : c.subs.entrySet()) if (s.getValue().equals(dest)) {
                if (payload == null) synchronized (srv.store) {
                    payload = dest.equals(TRADES) ? srv.rest().openTradesJson(a) : srv.rest().followerStats(a, source);
                }
                publish(c, s.getKey(), dest, payload);
            }
        }
    }

    void closeAll() {
        for (Conn c : conns) try { c.ch.close(); } catch (Exception ignored) {}
        conns.clear();
    }
}
