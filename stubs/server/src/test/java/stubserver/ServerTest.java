// Stand-in for the app's backend: one short check of the replacement server (login chain, copy trading, quotes, funding crypto).
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ServerTest {

    private static Server server;
    private static String base;

    @BeforeClass public static void up() throws Exception {
        server = Server.start(0, 0);
        base = "http://127.0.0.1:" + server.httpPort() + "/";
    }

    @AfterClass public static void down() { server.stop(); }

    private static HttpResponse<String> call(HttpClient c, String method, String path, String body, String token) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(base + path)).method(method, HttpRequest.BodyPublishers.ofString(body == null ? "" : body))
                .header("Content-Type", body != null && body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        if (token != null) b.header("Authorization", "Bearer " + token);
        return c.send(b.build(), HttpResponse.BodyHandlers.ofString());
    }

    private static String login(HttpClient c, String user, String pass) throws Exception {
        JsonObject r = JsonParser.parseString(call(c, "POST", "WebServices/API/LoginNew.ashx?lang=en",
                "{\"supportPending\":true,\"username\":\"" + user + "\",\"password\":\"" + pass + "\"}", null).body()).getAsJsonObject();
        assertTrue(r.getAsJsonObject("result").get("r").getAsBoolean());
        return JsonParser.parseString(call(c, "POST", "privitec-client/auth/jwt?lang=en", null, null).body()).getAsJsonObject().get("access_token").getAsString();
    }

    @Test public void loginChainCopyTradingAndQuotes() throws Exception {
        HttpClient anon = HttpClient.newHttpClient();
        assertTrue(call(anon, "POST", "privitec-client/auth/jwt", null, null).body().contains("access_token")); // a guest's token
        assertTrue(call(anon, "POST", "WebServices/API/LoginNew.ashx", "{\"username\":\"demo\",\"password\":\"x\"}", null).body().contains("WrongCredentials"));
        assertTrue(call(anon, "POST", "WebServices/API/LoginNew.ashx", "{\"username\":\"who\",\"password\":\"x\"}", null).body().contains("NotFound"));

        HttpClient follower = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
        HttpClient trader = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
        String ft = login(follower, "demo", "demo123");
        login(trader, "trader", "trader123");
        assertTrue(call(follower, "GET", "privitec-client/users/api/user?lang=en", null, ft).body().contains("\"accountType\":\"FOLLOWER\""));

        int before = JsonParser.parseString(call(follower, "GET", "privitec-client/trading/api/user/trades/open/all", null, ft).body()).getAsJsonArray().size();
        String res = call(trader, "POST", "WebServices/API/SignalSubmit.ashx", "signal_currency_id=1&signal_lots=1&sms=TRUE&signal_buy_sell=SELL&signal_rate=0&signal_stop=0&signal_limit=0", null).body();
        assertTrue(res, res.contains("Trade opened"));
        JsonArray after = JsonParser.parseString(call(follower, "GET", "privitec-client/trading/api/user/trades/open/all", null, ft).body()).getAsJsonArray();
        assertEquals(before + 1, after.size());

        try (Socket s = new Socket("127.0.0.1", server.quotePort())) {
            s.getOutputStream().write("WQUOTES-EURUSD,\nQUIT\n".getBytes(StandardCharsets.US_ASCII));
            String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
            String[] p = line.split(" ");
            assertEquals("EURUSD", p[1]);
            assertTrue(Double.parseDouble(p[3]) > Double.parseDouble(p[2]));
        }
    }

    @Test public void fundingBodiesAreRnCryptorV3() throws Exception {
        String pw = Fund.PASSWORDS[0];
        byte[] fromApp = new AES256JNCryptor().encryptData("{\"AccountId\":1}".getBytes(StandardCharsets.UTF_8), pw.toCharArray());
        assertEquals("{\"AccountId\":1}", Fund.decrypt(java.util.Base64.getEncoder().encodeToString(fromApp), pw));
        byte[] toApp = java.util.Base64.getMimeDecoder().decode(Fund.encrypt("[1,2]", pw));
        assertEquals("[1,2]", new String(new AES256JNCryptor().decryptData(toApp, pw.toCharArray()), StandardCharsets.UTF_8));
        assertNotEquals(Fund.encrypt("x", pw), Fund.encrypt("x", pw));
    }
}
