// Stand-in for the app's backend: the broker's encrypted funding API (RNCryptor v3 bodies): deposit limits, stored
// cards, card payments that credit the balance, and account documents.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import static stubserver.Server.m;

final class Fund {

    static final String[] PASSWORDS = {"PLACEHOLDER_ENCRYPTION_PASSWORD", "ENCRYPTION_KEY_PLACEHOLDER"};

    private final Server srv;
    private final Store st;

    Fund(Server srv) { this.srv = srv; this.st = srv.store; }

    void register(String prefix) {
        String t = prefix + "WebServices/TransactionService.asmx/", a = prefix + "WebServices/AccountService.asmx/";
        srv.route("POST", t + "EligibleForIDPEncrypted", r -> {
            Req q = req(r);
            return m("d", m("success", q.acct.brokerAccountId > 0, "balance", st.balance(q.acct), "minDeposit", 50.0, "maxDeposit", 10000.0,
                    "errorMsg", q.acct.brokerAccountId > 0 ? null : "No broker account", "errorCode", List.of()));
        });
        srv.route("POST", t + "FetchCCDetailsEncrypted", r -> {
            Req q = req(r);
            return m("d", m("success", true, "details", encrypt(Server.GSON.toJson(cards(q.acct)), q.password)));
        });
        srv.route("POST", t + "RemoveCCDetailsEncrypted", r -> {
            Req q = req(r);
            int id = q.body.get("CCId").getAsInt();
            boolean ok = cards(q.acct).removeIf(c -> (Integer) c.get("CCId") == id);
            return m("d", m("success", ok, "message", ok ? "Card removed" : "Card not found"));
        });
        srv.route("POST", t + "ProcessPaymentEncrypted", r -> {
            Req q = req(r);
            JsonObject b = q.body;
            double amount = Rest.num(b, "Amount", 0);
            if (amount < 50 || amount > 10000) return m("d", m("success", false, "errorCode", 1, "errorMsg", "Amount must be between 50 and 10000"));
            if (b.has("CCNumber")) {
                String num = b.get("CCNumber").getAsString().replaceAll("\\D", "");
                if (num.length() < 12) return m("d", m("success", false, "errorCode", 2, "errorMsg", "Invalid card number"));
                cards(q.acct).add(m("CCId", (int) st.ids.incrementAndGet(), "CCToken", Server.randomId(9), "CCType", num.startsWith("4") ? "Visa" : "MasterCard",
                        "CCLastFourDigits", num.substring(num.length() - 4), "CCName", Rest.str(b, "CCName", ""), "CCExpireMonth", Rest.str(b, "CCExpMonth", "1"),
                        "CCExpireYear", Rest.str(b, "CCExpYear", "2030")));
            } else if (b.has("CCId")) {
                int id = b.get("CCId").getAsInt();
                if (cards(q.acct).stream().noneMatch(c -> (Integer) c.get("CCId") == id)) return m("d", m("success", false, "errorCode", 3, "errorMsg", "Card not found"));
            }
            q.acct.deposit += st.toCcy(amount * st.ccy(Rest.str(b, "Currency", st.ccy(q.acct.baseCurrencyId).name)).dollarValue, q.acct.baseCurrencyId);
            srv.stomp.pushStats(q.acct, "FIN_DATA_CHANGE");
            return m("d", m("success", true, "transactionId", (int) st.ids.incrementAndGet(), "balance", st.balance(q.acct)));
        });
        srv.route("POST", a + "GetAttachmentsEncrypted", r -> {
            Req q = req(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : files(q.acct)) {
                Map<String, Object> c = new LinkedHashMap<>(f);
                c.remove("Data");
                out.add(c);
            }
            return m("d", m("success", true, "details", encrypt(Server.GSON.toJson(out), q.password)));
        });
        srv.route("POST", a + "GetFileEncrypted", r -> {
            Req q = req(r);
            int id = q.body.get("FileId").getAsInt();
            for (Map<String, Object> f : files(q.acct)) if ((Integer) f.get("FileId") == id)
                return m("d", m("success", true, "errorMsg", "", "details", encrypt((String) f.get("Data"), q.password)));
            return m("d", m("success", false, "errorMsg", "File not found"));
        });
        srv.route("POST", a + "UploadAttachmentEncrypted", r -> {
            Req q = req(r);
            JsonObject b = q.body;
            String data = Rest.str(b, "Base64File", "");
            if (data.isEmpty()) return m("d", m("success", false, "errorMsg", "Empty file"));
            int type = (int) Rest.num(b, "TypeId", 1);
            files(q.acct).add(m("FileId", (int) st.ids.incrementAndGet(), "Name", Rest.str(b, "Filename", "document"), "TypeId", type,
                    "TypeName", type == 1 ? "Proof of identity" : type == 2 ? "Proof of residence" : "Other", "Length", Base64.getMimeDecoder().decode(data).length,
                    "ContentType", Rest.str(b, "ContentType", "application/octet-stream"), "Added", java.time.LocalDate.now().toString(), "Status", 0, "Data", data));
            return m("d", m("success", true, "message", "Document uploaded"));
        });
    }

    private static final class Req { Store.Account acct; JsonObject body; String password; }

    private Req req(Server.Req r) throws Exception {
        Req q = new Req();
        String data = Rest.str(r.obj(), "data", "");
        for (String p : PASSWORDS) try {
            q.body = JsonParser.parseString(decrypt(data, p)).getAsJsonObject();
            q.password = p;
            break;
        } catch (Exception ignored) {}
        if (q.body == null) throw new Server.ApiError(400, 0);
        Server.Session s = r.cookie() != null && r.cookie().user != null ? r.cookie() : null;
        int id = (int) Rest.num(q.body, "AccountId", -1);
        if (s != null) {
            q.acct = s.account;
            for (Store.Account x : s.user.accounts) if (x.brokerAccountId == id) q.acct = x;
        }
        if (q.acct == null) throw new Server.ApiError(401, 0);
        return q;
    }

    private List<Map<String, Object>> cards(Store.Account a) { return st.cards.computeIfAbsent(a.brokerAccountId, k -> new ArrayList<>()); }

    private List<Map<String, Object>> files(Store.Account a) { return st.files.computeIfAbsent(a.brokerAccountId, k -> new ArrayList<>()); }

    // ---- RNCryptor v3 (password form) ----

    private static byte[] key(String password, byte[] salt) throws Exception {
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
    }

    static String encrypt(String text, String password) throws Exception {
        SecureRandom rnd = new SecureRandom();
        byte[] es = new byte[8], hs = new byte[8], iv = new byte[16];
        rnd.nextBytes(es); rnd.nextBytes(hs); rnd.nextBytes(iv);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(password, es), "AES"), new IvParameterSpec(iv));
        byte[] ct = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
        ByteBuffer b = ByteBuffer.allocate(34 + ct.length + 32);
        b.put((byte) 3).put((byte) 1).put(es).put(hs).put(iv).put(ct);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key(password, hs), "HmacSHA256"));
        mac.update(b.array(), 0, 34 + ct.length);
        b.put(mac.doFinal());
        return Base64.getMimeEncoder(76, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(b.array()) + "\n";
    }

    static String decrypt(String b64, String password) throws Exception {
        byte[] all = Base64.getMimeDecoder().decode(b64);
        if (all.length < 66 || all[0] != 3) throw new IllegalArgumentException("not RNCryptor v3");
        byte[] es = Arrays.copyOfRange(all, 2, 10), hs = Arrays.copyOfRange(all, 10, 18), iv = Arrays.copyOfRange(all, 18, 34);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key(password, hs), "HmacSHA256"));
        mac.update(all, 0, all.length - 32);
        if (!MessageDigest.isEqual(mac.doFinal(), Arrays.copyOfRange(all, all.length - 32, all.length))) throw new IllegalArgumentException("bad HMAC");
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key(password, es), "AES"), new IvParameterSpec(iv));
        return new String(c.doFinal(all, 34, all.length - 66), StandardCharsets.UTF_8);
    }
}
