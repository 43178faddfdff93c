// Stand-in for the app's backend: the social feed of a trader's page (status updates, comments, replies, likes,
// ratings) and the translation call.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Server.m;

final class Social {

    private static final String P = "privitec-client/";
    private final Server srv;
    private final Store st;

    Social(Server srv) { this.srv = srv; this.st = srv.store; }

    void register() {
        for (String u : new String[]{"", "user/"}) {
            srv.route("GET", P + "api/" + u + "zuluAccounts/{zid}/thi/social", r -> m("rating", rating(r.pi("zid"), r.auth(!u.isEmpty()))));
            srv.route("GET", P + "socialevents/api/" + u + "traders/{zid}/events", r -> page(r, roots(r.pi("zid"), r.s("type")), r.auth(!u.isEmpty())));
            srv.route("GET", P + "socialevents/api/" + u + "traders/{zid}/events/{eventId}/{eventType}/children",
                    r -> page(r, children(r.pi("eventId"), r.s("type")), r.auth(!u.isEmpty())));
        }
        srv.route("PUT", P + "socialevents/api/events/{eventId}/unlike", r -> {
            Server.Session s = r.auth(true);
            Store.Event like = event(r.pi("eventId"));
            if (!"LIKE".equals(like.type) || like.from != s.account.zuluAccountId) throw new Server.ApiError(404, 0);
            st.events.remove(like);
            return json(like, s);
        });
        srv.route("POST", P + "socialevents/api/events/save", r -> {
            Server.Session s = r.auth(true);
            JsonObject o = r.obj();
            Store.Event e = new Store.Event();
            e.id = (int) st.ids.incrementAndGet();
            e.type = Rest.str(o, "type", "COMMENT");
            e.source = Rest.str(o, "source", "TRADER");
            e.comment = Rest.str(o, "comment", "");
            e.from = s.account.zuluAccountId;
            e.to = o.has("toZuluAccountId") ? o.get("toZuluAccountId").getAsInt() : 0;
            e.dateCreated = System.currentTimeMillis();
            if (e.comment.length() > 2048) throw new Server.ApiError(400, 0);
            if (o.has("parentId") && !o.get("parentId").isJsonNull()) {
                Store.Event p = event(o.get("parentId").getAsInt());
                e.parentId = p.id; e.parentType = p.type;
                e.rootId = p.rootId != null ? p.rootId : p.id;
                e.rootType = p.rootType != null ? p.rootType : p.type;
                if (e.to == 0) e.to = p.to;
                if ("LIKE".equals(e.type)) for (Store.Event x : st.events)
                    if ("LIKE".equals(x.type) && Integer.valueOf(p.id).equals(x.parentId) && x.from == e.from) return json(x, s);
            }
            st.events.add(e);
            return json(e, s);
        });
        srv.route("POST", P + "traders/api/providers/rating/save", r -> {
            Server.Session s = r.auth(true);
            JsonObject o = r.obj();
            int to = o.get("toZuluAccountId").getAsInt();
            st.events.removeIf(e -> "RATE".equals(e.type) && e.to == to && e.from == s.account.zuluAccountId);
            Store.Event e = new Store.Event();
            e.id = (int) st.ids.incrementAndGet(); e.type = "RATE"; e.from = s.account.zuluAccountId; e.to = to;
            e.comment = Rest.str(o, "comment", ""); e.dateCreated = System.currentTimeMillis();
            List<Integer> ans = new ArrayList<>();
            if (o.has("answers")) for (JsonElement a : o.getAsJsonArray("answers")) {
                JsonObject q = a.getAsJsonObject();
                int qid = q.get("questionId").getAsInt();
                while (ans.size() < qid) ans.add(0);
                ans.set(qid - 1, q.get("rate").getAsInt());
            }
            e.answers = ans.stream().mapToInt(Integer::intValue).toArray();
            st.events.add(e);
            return json(e, s);
        });
        srv.route("POST", P + "translators/api/translate", r -> translate(r.obj()));
    }

    /** A toy translator: tags the text with the target language, keeping the text readable. */
    static Object translate(JsonObject o) {
        String text = Rest.str(o, "text", ""), to = Rest.str(o, "to", "en");
        return m("text", text, "to", to, "from", "en", "result", "[" + to + "] " + text);
    }

    private Store.Event event(int id) {
        for (Store.Event e : st.events) if (e.id == id) return e;
        throw new Server.ApiError(404, 0);
    }

    private List<Store.Event> roots(int zid, String type) {
        List<Store.Event> out = new ArrayList<>();
        for (Store.Event e : st.events) if (e.to == zid && e.parentId == null && (type == null || type.equals(e.type))) out.add(e);
        out.sort((a, b) -> Long.compare(b.dateCreated, a.dateCreated));
        return out;
    }

    private List<Store.Event> children(int parent, String type) {
        List<Store.Event> out = new ArrayList<>();
        for (Store.Event e : st.events) if (Integer.valueOf(parent).equals(e.parentId) && (type == null || type.equals(e.type))) out.add(e);
        return out;
    }

    private Object page(Server.Req r, List<Store.Event> list, Server.Session s) {
        int page = r.i("page", 0), size = r.i("size", 20);
        List<Object> content = new ArrayList<>();
        for (int i = page * size; i < Math.min(list.size(), (page + 1) * size); i++) content.add(json(list.get(i), s));
        return m("content", content, "totalElements", list.size(), "number", page, "size", size, "last", (page + 1) * size >= list.size());
    }

    Map<String, Object> profile(int zid) {
        Store.Trader t = st.traderByZulu(zid);
        Store.Account a = st.account(zid);
        String iso = t != null ? t.country : "GR";
        if (t == null && a != null) for (JsonElement c : st.seed.getAsJsonArray("countries"))
            if (c.getAsJsonObject().get("id").getAsInt() == a.user.countryId) iso = c.getAsJsonObject().get("isoCode").getAsString();
        String country = iso;
        for (JsonElement c : st.seed.getAsJsonArray("countries"))
            if (c.getAsJsonObject().get("isoCode").getAsString().equals(iso)) country = c.getAsJsonObject().get("name").getAsString();
        return m("brokerAccountId", t != null ? t.brokerAccountId : a != null ? a.brokerAccountId : 0, "zuluAccountId", zid,
                "zuluAccountType", a != null && a.demo() ? "DEMO" : "LIVE", "accountType", t != null ? "PROVIDER" : "FOLLOWER",
                "name", t != null ? t.name : a != null ? a.user.fullName : "User " + zid, "publicAccount", t != null, "publicPage", t != null ? "trader/" + t.providerId : "",
                "countryCode", iso, "countryName", country, "countryNameResourceId", country.replace(" ", ""));
    }

    Object json(Store.Event e, Server.Session s) {
        int likes = 0, comments = 0, updates = 0;
        List<Object> mine = new ArrayList<>();
        for (Store.Event c : st.events) if (Integer.valueOf(e.id).equals(c.parentId)) {
            if ("LIKE".equals(c.type)) likes++;
            else if ("REQUEST_UPDATE".equals(c.type)) updates++;
            else comments++;
            if (s != null && s.account != null && c.from == s.account.zuluAccountId) mine.add(m("id", c.id, "type", c.type));
        }
        List<Object> answers = new ArrayList<>();
        for (int i = 0; i < e.answers.length; i++) answers.add(m("questionId", i + 1, "rate", e.answers[i]));
        return m("id", e.id, "type", e.type, "source", e.source, "comment", e.comment, "dateCreated", e.dateCreated,
                "fromZuluAccountId", e.from, "toZuluAccountId", e.to,
                "user", m("ownEvent", s != null && s.account != null && s.account.zuluAccountId == e.from, "hasChildren", mine),
                "childrenTotal", m("LIKE", likes, "COMMENT", comments, "REQUEST_UPDATE", updates), "profile", profile(e.from),
                "answers", answers, "parentId", e.parentId, "parentType", e.parentType, "rootId", e.rootId, "rootType", e.rootType);
    }

    Object rating(int zid, Server.Session s) {
        double sum = 0;
        int count = 0;
        Map<Integer, double[]> q = new LinkedHashMap<>();
        for (int i = 1; i <= 3; i++) q.put(i, new double[2]); // the app's three questions, answered or not
        Object userRate = null;
        for (Store.Event e : st.events) if ("RATE".equals(e.type) && e.to == zid) {
            double avg = 0;
            for (int i = 0; i < e.answers.length; i++) {
                double[] a = q.computeIfAbsent(i + 1, k -> new double[2]);
                a[0] += e.answers[i]; a[1]++;
                avg += e.answers[i];
            }
            avg = e.answers.length == 0 ? 0 : avg / e.answers.length;
            sum += avg; count++;
            if (s != null && s.account != null && e.from == s.account.zuluAccountId) {
                List<Object> answers = new ArrayList<>();
                for (int i = 0; i < e.answers.length; i++) answers.add(m("questionId", i + 1, "rate", e.answers[i]));
                userRate = m("id", e.id, "fromZuluAccountId", e.from, "toZuluAccountId", e.to, "dateCreated", e.dateCreated,
                        "overall", overall(avg, 1), "answers", answers);
            }
        }
        Map<String, Object> qs = new LinkedHashMap<>();
        q.forEach((k, v) -> qs.put(String.valueOf(k), overall(v[1] == 0 ? 0 : v[0] / v[1], (int) v[1])));
        return m("zuluAccountId", zid, "overall", overall(count == 0 ? 0 : sum / count, count), "questionsOverall", qs, "ratesTotal", count, "userRate", userRate);
    }

    private static Object overall(double avg, int count) {
        return m("average", (float) avg, "sum", (float) (avg * count), "count", count, "averagePercent", (float) (avg / 5 * 100));
    }
}
