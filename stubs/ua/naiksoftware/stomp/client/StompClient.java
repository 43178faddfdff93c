// Stand-in for ua.naiksoftware.stomp.client.StompClient (StompProtocolAndroid, not served): a STOMP 1.2 client over
// an OkHttp WebSocket (CONNECT/CONNECTED, SUBSCRIBE/MESSAGE/UNSUBSCRIBE, DISCONNECT, server heart-beats), RxJava 2.
package ua.naiksoftware.stomp.client;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ua.naiksoftware.stomp.LifecycleEvent;
import ua.naiksoftware.stomp.StompMessage;

public class StompClient {

    private final String uri;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final FlowableProcessor<LifecycleEvent> lifecycle = PublishProcessor.<LifecycleEvent>create().toSerialized();
    private final FlowableProcessor<StompMessage> messages = PublishProcessor.<StompMessage>create().toSerialized();
    /** Subscription id to destination; every entry is subscribed again on each CONNECTED. */
    private final Map<String, String> subscriptions = new LinkedHashMap<>();
    private int serverHeartbeat;
    private int nextId;
    private WebSocket webSocket;
    private boolean connected;
    private volatile long lastReceived;
    private Disposable heartbeatCheck;

    public StompClient(String uri) {
        this.uri = uri;
    }

    public StompClient withServerHeartbeat(int ms) {
        serverHeartbeat = ms;
        return this;
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle;
    }

    public synchronized void connect() {
        if (webSocket != null) return;
        webSocket = okHttpClient.newWebSocket(new Request.Builder().url(uri).build(), new Listener());
    }

    public Completable disconnectCompletable() {
        return Completable.fromAction(this::disconnect);
    }

    public Flowable<StompMessage> topic(String destination) {
        return Flowable.defer(() -> {
            String id = newId();
            return messages.filter(m -> id.equals(m.findHeader("subscription")))
                    .doOnSubscribe(s -> subscribe(id, destination))
                    .doOnCancel(() -> unsubscribe(id));
        });
    }

    private synchronized String newId() {
        return "sub-" + nextId++;
    }

    private synchronized void subscribe(String id, String destination) {
        subscriptions.put(id, destination);
        if (connected) send(frame("SUBSCRIBE", "id", id, "destination", destination));
    }

    private synchronized void unsubscribe(String id) {
        if (subscriptions.remove(id) != null && connected) send(frame("UNSUBSCRIBE", "id", id));
    }

    private void disconnect() {
        WebSocket ws;
        synchronized (this) {
            ws = webSocket;
            if (ws == null) return;
            if (connected) send(frame("DISCONNECT"));
            reset();
        }
        ws.close(1000, null);
        lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
    }

    private void reset() {
        webSocket = null;
        connected = false;
        if (heartbeatCheck != null) heartbeatCheck.dispose();
    }

    private void send(StompMessage message) {
        webSocket.send(message.compile());
    }

    private static StompMessage frame(String command, String... keyValues) {
        Map<String, String> headers = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) headers.put(keyValues[i], keyValues[i + 1]);
        return new StompMessage(command, headers, null);
    }

    private void onConnected(StompMessage connectedFrame) {
        synchronized (this) {
            connected = true;
            for (Map.Entry<String, String> s : subscriptions.entrySet()) {
                send(frame("SUBSCRIBE", "id", s.getKey(), "destination", s.getValue()));
            }
            String beat = connectedFrame.findHeader("heart-beat");
            long sx = beat == null ? 0 : Long.parseLong(beat.split(",")[0].trim());
            if (sx > 0 && serverHeartbeat > 0) {
                long period = Math.max(sx, serverHeartbeat);
                heartbeatCheck = Observable.interval(period, period, TimeUnit.MILLISECONDS).subscribe(tick -> {
                    if (System.currentTimeMillis() - lastReceived > 2 * period) {
                        lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT));
                    }
                });
            }
        }
        // Unlike StompProtocolAndroid, which emits OPENED as soon as the WebSocket opens and only
        // then sends CONNECT, this stub emits OPENED only after the server's CONNECTED frame has
        // been handled, so by the time OPENED arrives the saved subscriptions have already been
        // sent again.
        lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
    }

    private class Listener extends WebSocketListener {

        private boolean isCurrent(WebSocket ws) {
            synchronized (StompClient.this) {
                return ws == webSocket;
            }
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            // The CONNECT frame always offers 0 as the client heart-beat, so this stub never sends
            // heart-beats to the server, whereas the library's client can send them at a period
            // set with withClientHeartbeat.
            ws.send(frame("CONNECT", "accept-version", "1.2", "host", ws.request().url().host(),
                    "heart-beat", "0," + serverHeartbeat).compile());
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            if (!isCurrent(ws)) return;
            lastReceived = System.currentTimeMillis();
            StompMessage message = StompMessage.from(text);
            if (message == null) return;
            switch (message.getStompCommand()) {
                case "CONNECTED":
                    onConnected(message);
                    break;
                case "MESSAGE":
                    messages.onNext(message);
                    break;
                case "ERROR":
                    fail(ws);
                    ws.close(1000, null);
                    break;
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            synchronized (StompClient.this) {
                if (ws != webSocket) return;
                reset();
            }
            lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            fail(ws);
        }

        private void fail(WebSocket ws) {
            synchronized (StompClient.this) {
                if (ws != webSocket) return;
                reset();
            }
            lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR));
        }
    }
}
