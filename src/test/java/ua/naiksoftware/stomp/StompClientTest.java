/*
 * Starts a stubserver Server once for the class, with Server.start(0, 0), and stops it after all
 * tests have run. The test logs in over HTTP as demo. It then asks the same server for a JWT and
 * pulls the access token out of the reply. The token goes into the WebSocket URL of a StompClient
 * over OkHttp, which subscribes to a feed topic. The first message must come within 15 seconds and
 * carry that destination.
 */
package ua.naiksoftware.stomp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.TimeUnit;

import stubserver.Server;
import ua.naiksoftware.stomp.client.StompClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The STOMP client exchanges real frames with a WebSocket peer on this machine (the replacement backend). */
public class StompClientTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Server.start(0, 0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void subscribesAndReceivesMessagesOfItsDestination() throws Exception {
        String base = "http://127.0.0.1:" + server.httpPort() + "/";
        // The CookieManager keeps the session cookie set by the login, so the following JWT
        // request is sent within that session.
        HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
        http.send(HttpRequest.newBuilder(URI.create(base + "WebServices/API/LoginNew.ashx"))
                .POST(HttpRequest.BodyPublishers.ofString("{\"username\":\"demo\",\"password\":\"demo123\"}"))
                .header("Content-Type", "application/json").build(), HttpResponse.BodyHandlers.ofString());
        String jwt = http.send(HttpRequest.newBuilder(URI.create(base + "privitec-client/auth/jwt"))
                .POST(HttpRequest.BodyPublishers.noBody()).build(), HttpResponse.BodyHandlers.ofString()).body();
        // The regex keeps only the access_token value; if the body has no such field, replaceAll
        // returns it unchanged.
        String token = jwt.replaceAll(".*\"access_token\"\\s*:\\s*\"([^\"]+)\".*", "$1");

        StompClient client = Stomp.over(Stomp.ConnectionProvider.OKHTTP,
                "ws://127.0.0.1:" + server.httpPort() + "/api/ws/zulutradewsclient/websocket?access_token=" + token);
        // connect is started when the topic is subscribed, and blockingFirst throws if no message
        // arrives before the 15-second timeout.
        StompMessage message = client.topic("/topic/feed/group/7").doOnSubscribe(s -> client.connect())
                .timeout(15, TimeUnit.SECONDS).blockingFirst();
        assertEquals("/topic/feed/group/7", message.findHeader("destination"));
        assertTrue(message.getPayload().length() > 2);
        // Waiting up to 5 seconds on the disconnect closes the socket before the server is
        // stopped.
        client.disconnectCompletable().blockingAwait(5, TimeUnit.SECONDS);
    }
}
