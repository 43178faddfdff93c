// Stand-in for the app's backend: the in-memory state, loaded from seed.json at start and changed by what the app sends.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

final class Store {

    static final long HOUR = 3600_000L, DAY = 24 * HOUR;
    /** The moment the server's start stands for in its price source (Prices.shift): 2024-01-01 00:00 UTC. */
    static final long REFERENCE = 1_704_067_200_000L;

    static final class Currency { int id; String name, symbol; double dollarValue; int decimals; }

    static final class Pair {
        int id, pipMultiplier, category;
        String name, product, metric;
        double price, contractSize, spreadPips, volatility;
        int digits() { return (int) Math.round(Math.log10(pipMultiplier)) + 1; }
        String base() { return name.substring(0, name.indexOf('/')); }
        String quote() { return name.substring(name.indexOf('/') + 1); }
        String symbol() { return name.replace("/", ""); }
    }

    static final class Trader {
        int providerId, zuluAccountId, brokerAccountId, tradesPerWeek, weeks;
        String name, country, strategy;
        int[] pairs;
        double skill, lots, startEquity;
        boolean ea;
        long createdAt;
        final List<Trade> closed = new ArrayList<>();
        final List<Trade> open = new ArrayList<>();
    }

    static final class Trade {
        long id, providerTicket, openTime, closeTime;
        int providerId, brokerAccountId, pairId;
        Integer comboId, tradeLockId, conditionalStopPips;
        boolean buy, market = true;
        double lots, openPrice, closePrice, stop, limit, trailingPips;
    }

    static final class Follow {
        int providerId, maxOpenTrades = 10, offsetPips;
        Integer comboId, stopPips, limitPips, trailingStopPips, trailingStopConditionPips;
        String method = "Fixed";
        Double lots = 0.1, prorataPercent, capitalProtection, stopOnProfit, riskLevelValue;
        double maxOpenLots = 10;
        boolean receiveTrades = true, capitalProtectionTrailing, safestStop, safestLimit, followedFromAdvanced;
        long since;
        final Map<Integer, JsonObject> currencySettings = new LinkedHashMap<>();
    }

    static final class ComboFollow { int comboId; double amount; String riskAppetite = "NORMAL"; long since; }

    static final class Combo { int comboId, weeks; String name, description; boolean managed; int[] providerIds; double minAmount; }

    static final class Group { int id; String mode, name, description; int[] providerIds; }

    static final class User {
        String username, password, fullName, email;
        int countryId;
        long createdAt;
        final List<Account> accounts = new ArrayList<>();
        final List<String> socialLogins = new ArrayList<>(); // "serviceId:uid" of the social logins linked to the user
    }

    static final class Account {
        String type;
        int zuluAccountId, brokerAccountId, brokerId, baseCurrencyId, leverage;
        Integer providerId;
        double deposit, credit;
        User user;
        boolean receiveTrades = true, maxOpenLotsUnlimited = true, beginner, pending, liveSignup;
        Double maxOpenLots;
        String ratePreferences;
        final Map<Integer, Follow> follows = new LinkedHashMap<>();
        final Map<Integer, ComboFollow> combos = new LinkedHashMap<>();
        List<Trade> open = new ArrayList<>();
        List<Trade> closed = new ArrayList<>();
        final Map<String, Boolean> notificationPrefs = new LinkedHashMap<>();
        final Map<String, Boolean> mediums = new LinkedHashMap<>();
        final List<JsonObject> simulatorSessions = new ArrayList<>();
        boolean follower() { return type.endsWith("FOLLOWER"); }
        boolean demo() { return type.startsWith("DEMO"); }
    }

    static final class Message { int id, zuluAccountId, type; String text; long time; boolean read; }

    static final class Event {
        int id, from, to;
        String type, source = "TRADER", comment;
        long dateCreated;
        Integer parentId, rootId;
        String parentType, rootType;
        int[] answers = new int[0];
    }

    final AtomicLong ids = new AtomicLong(100000);
    final Map<Integer, Currency> currencies = new LinkedHashMap<>();
    final Map<Integer, Pair> pairs = new LinkedHashMap<>();
    final Map<Integer, Trader> traders = new LinkedHashMap<>();
    final Map<Integer, Combo> combos = new LinkedHashMap<>();
    final List<Group> groups = new ArrayList<>();
    final List<User> users = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Event> events = new ArrayList<>();
    final Map<Integer, List<Map<String, Object>>> cards = new LinkedHashMap<>();
    final Map<Integer, List<Map<String, Object>>> files = new LinkedHashMap<>();
    final JsonObject seed;
    final int feedGroupId;
    final double spreadAdjustment;

    Store(InputStream in) {
        seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        long now = System.currentTimeMillis();
        Prices.shift = REFERENCE - now;
        feedGroupId = seed.getAsJsonObject("feedGroup").get("id").getAsInt();
        spreadAdjustment = seed.getAsJsonObject("feedGroup").get("spreadAdjustment").getAsDouble();
        for (JsonElement e : seed.getAsJsonArray("currencies")) {
            JsonObject o = e.getAsJsonObject();
            Currency c = new Currency();
            c.id = o.get("id").getAsInt(); c.name = str(o, "name"); c.symbol = str(o, "symbol");
            c.dollarValue = o.get("dollarValue").getAsDouble(); c.decimals = o.get("decimals").getAsInt();
            currencies.put(c.id, c);
        }
        for (JsonElement e : seed.getAsJsonArray("pairs")) {
            JsonObject o = e.getAsJsonObject();
            Pair p = new Pair();
            p.id = o.get("id").getAsInt(); p.name = str(o, "name"); p.price = o.get("price").getAsDouble();
            p.pipMultiplier = o.get("pipMultiplier").getAsInt(); p.contractSize = o.get("contractSize").getAsDouble();
            p.spreadPips = o.get("spreadPips").getAsDouble(); p.category = o.get("category").getAsInt();
            p.product = str(o, "product"); p.volatility = o.get("volatility").getAsDouble();
            p.metric = o.has("metric") ? str(o, "metric") : "PIP";
            pairs.put(p.id, p);
        }
        for (JsonElement e : seed.getAsJsonArray("traders")) {
            JsonObject o = e.getAsJsonObject();
            Trader t = new Trader();
            t.providerId = o.get("providerId").getAsInt(); t.zuluAccountId = o.get("zuluAccountId").getAsInt();
            t.brokerAccountId = o.get("brokerAccountId").getAsInt(); t.name = str(o, "name"); t.country = str(o, "country");
            t.strategy = str(o, "strategy"); t.pairs = ints(o.getAsJsonArray("pairs")); t.skill = o.get("skill").getAsDouble();
            t.tradesPerWeek = o.get("tradesPerWeek").getAsInt(); t.weeks = o.get("weeks").getAsInt();
            t.lots = o.get("lots").getAsDouble(); t.startEquity = o.get("startEquity").getAsDouble(); t.ea = o.get("ea").getAsBoolean();
            t.createdAt = now - t.weeks * 7 * DAY;
            generateHistory(t, now);
            traders.put(t.providerId, t);
        }
        for (JsonElement e : seed.getAsJsonArray("combos")) {
            JsonObject o = e.getAsJsonObject();
            Combo c = new Combo();
            c.comboId = o.get("comboId").getAsInt(); c.name = str(o, "name"); c.description = str(o, "description");
            c.managed = o.get("managed").getAsBoolean(); c.providerIds = ints(o.getAsJsonArray("providerIds"));
            c.minAmount = o.get("minAmount").getAsDouble(); c.weeks = o.get("weeks").getAsInt();
            combos.put(c.comboId, c);
        }
        for (JsonElement e : seed.getAsJsonArray("traderGroups")) {
            JsonObject o = e.getAsJsonObject();
            Group g = new Group();
            g.id = o.get("id").getAsInt(); g.mode = str(o, "mode"); g.name = str(o, "name");
            g.description = str(o, "description"); g.providerIds = ints(o.getAsJsonArray("providerIds"));
            groups.add(g);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.username = str(o, "username"); u.password = str(o, "password"); u.fullName = str(o, "fullName");
            u.email = str(o, "email"); u.countryId = o.get("countryId").getAsInt(); u.createdAt = now - 400 * DAY;
            if (o.has("socialLogins")) for (JsonElement se : o.getAsJsonArray("socialLogins"))
                u.socialLogins.add(se.getAsJsonObject().get("serviceId").getAsInt() + ":" + str(se.getAsJsonObject(), "uid"));
            for (JsonElement ae : o.getAsJsonArray("accounts")) {
                JsonObject ao = ae.getAsJsonObject();
                Account a = newAccount(u, str(ao, "type"), ao.get("zuluAccountId").getAsInt(), ao.get("brokerAccountId").getAsInt(),
                        ao.get("brokerId").getAsInt(), ao.get("baseCurrencyId").getAsInt(), ao.get("deposit").getAsDouble(), ao.get("leverage").getAsInt());
                if (ao.has("providerId")) {
                    a.providerId = ao.get("providerId").getAsInt();
                    a.open = traders.get(a.providerId).open;
                    a.closed = traders.get(a.providerId).closed;
                }
                if (ao.has("follows")) for (JsonElement fe : ao.getAsJsonArray("follows")) {
                    JsonObject fo = fe.getAsJsonObject();
                    Follow f = new Follow();
                    f.providerId = fo.get("providerId").getAsInt(); f.lots = fo.get("lots").getAsDouble();
                    f.since = now - fo.get("sinceDays").getAsLong() * DAY;
                    a.follows.put(f.providerId, f);
                }
                if (ao.has("combos")) for (JsonElement ce : ao.getAsJsonArray("combos")) {
                    JsonObject co = ce.getAsJsonObject();
                    followCombo(a, co.get("comboId").getAsInt(), co.get("amount").getAsDouble(), str(co, "riskAppetite"),
                            now - co.get("sinceDays").getAsLong() * DAY);
                }
                copyHistory(a, now);
            }
            users.add(u);
        }
        int mid = 1;
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject o = e.getAsJsonObject();
            Message m = new Message();
            m.id = mid++; m.zuluAccountId = o.get("zuluAccountId").getAsInt(); m.text = str(o, "text");
            m.time = now - o.get("hoursAgo").getAsLong() * HOUR; m.type = o.get("type").getAsInt();
            messages.add(m);
        }
        for (JsonElement e : seed.getAsJsonArray("social")) {
            JsonObject o = e.getAsJsonObject();
            Event ev = new Event();
            ev.id = (int) ids.incrementAndGet(); ev.to = o.get("traderZuluAccountId").getAsInt();
            ev.from = o.get("fromZuluAccountId").getAsInt(); ev.type = str(o, "type"); ev.comment = str(o, "comment");
            ev.dateCreated = now - o.get("hoursAgo").getAsLong() * HOUR;
            if (o.has("answers")) ev.answers = ints(o.getAsJsonArray("answers"));
            events.add(ev);
        }
    }

    static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null; }

    static int[] ints(JsonArray a) {
        int[] r = new int[a.size()];
        for (int i = 0; i < r.length; i++) r[i] = a.get(i).getAsInt();
        return r;
    }

    Account newAccount(User u, String type, int zid, int bid, int brokerId, int ccy, double deposit, int leverage) {
        Account a = new Account();
        a.user = u; a.type = type; a.zuluAccountId = zid; a.brokerAccountId = bid; a.brokerId = brokerId;
        a.baseCurrencyId = ccy; a.deposit = deposit; a.leverage = leverage;
        for (JsonElement n : seed.getAsJsonArray("notificationTypes"))
            for (String m : new String[]{"push", "email"}) a.notificationPrefs.put(n.getAsJsonObject().get("id").getAsInt() + ":" + m, true);
        u.accounts.add(a);
        return a;
    }

    /** Deterministic trade history of a seeded trader, priced from the one price source. */
    private void generateHistory(Trader t, long now) {
        Random r = new Random(t.providerId * 7919L);
        long end = now - 2 * HOUR, time = t.createdAt;
        double gap = 7.0 * DAY / t.tradesPerWeek;
        while (true) {
            time += (long) (gap * (0.3 + r.nextDouble() * 1.4));
            Pair p = pairs.get(t.pairs[r.nextInt(t.pairs.length)]);
            long close = time + Math.max(20 * 60_000L, (long) (gap * (0.2 + r.nextDouble() * 1.2)));
            if (close >= end) break;
            boolean up = Prices.mid(p, close) > Prices.mid(p, time);
            boolean buy = r.nextDouble() < t.skill == up;
            Trade tr = newTrade(t.providerId, t.brokerAccountId, p, buy, Math.max(0.01, round2(t.lots * (0.5 + r.nextDouble()))), time);
            tr.closeTime = close;
            tr.closePrice = buy ? Prices.bid(p, close) : Prices.ask(p, close);
            t.closed.add(tr);
        }
        t.closed.sort((x, y) -> Long.compare(x.closeTime, y.closeTime));
        int n = 1 + r.nextInt(3);
        for (int i = 0; i < n; i++) {
            Pair p = pairs.get(t.pairs[r.nextInt(t.pairs.length)]);
            t.open.add(newTrade(t.providerId, t.brokerAccountId, p, r.nextBoolean(), round2(t.lots), now - (long) (r.nextDouble() * 36 * HOUR)));
        }
        if (t.providerId == 501) {
            Pair p = pairs.get(1);
            Trade o = newTrade(t.providerId, t.brokerAccountId, p, true, 1.0, now);
            o.market = false;
            o.openPrice = Prices.round(p, Prices.ask(p) - 40.0 / p.pipMultiplier);
            t.open.add(o);
        }
    }

    Trade newTrade(int providerId, int brokerAccountId, Pair p, boolean buy, double lots, long time) {
        Trade tr = new Trade();
        tr.id = ids.incrementAndGet(); tr.providerTicket = tr.id; tr.providerId = providerId; tr.brokerAccountId = brokerAccountId;
        tr.pairId = p.id; tr.buy = buy; tr.lots = lots; tr.openTime = time;
        tr.openPrice = buy ? Prices.ask(p, time) : Prices.bid(p, time);
        return tr;
    }

    Trade copy(Trade src, Account a, double lots, Integer comboId) {
        Trade c = new Trade();
        c.id = ids.incrementAndGet(); c.providerTicket = src.id; c.providerId = src.providerId; c.brokerAccountId = a.brokerAccountId;
        c.pairId = src.pairId; c.buy = src.buy; c.lots = lots; c.openTime = src.openTime; c.openPrice = src.openPrice;
        c.closeTime = src.closeTime; c.closePrice = src.closePrice; c.market = src.market; c.comboId = comboId;
        c.stop = src.stop; c.limit = src.limit;
        return c;
    }

    /** Lots a follower gets for a trader's trade under its follow settings. */
    double followLots(Account a, Follow f, Trade src) {
        if (!"Fixed".equals(f.method) || f.lots == null) {
            Trader t = traders.get(f.providerId);
            double pct = f.prorataPercent != null ? f.prorataPercent : 100;
            return Math.max(0.01, round2(src.lots * pct / 100.0 * (t == null ? 1 : 1)));
        }
        return f.lots;
    }

    private void copyHistory(Account a, long now) {
        for (Follow f : a.follows.values()) {
            Trader t = traders.get(f.providerId);
            for (Trade s : t.closed) if (s.openTime >= f.since) a.closed.add(copy(s, a, followLots(a, f, s), f.comboId));
            for (Trade s : t.open) if (s.market) a.open.add(copy(s, a, followLots(a, f, s), f.comboId));
        }
        a.closed.sort((x, y) -> Long.compare(x.closeTime, y.closeTime));
    }

    void followCombo(Account a, int comboId, double amount, String risk, long since) {
        Combo c = combos.get(comboId);
        ComboFollow cf = a.combos.computeIfAbsent(comboId, k -> new ComboFollow());
        cf.comboId = comboId; cf.amount = amount; cf.riskAppetite = risk == null ? "NORMAL" : risk; cf.since = since;
        for (int pid : c.providerIds) {
            Trader t = traders.get(pid);
            Follow f = a.follows.computeIfAbsent(pid, k -> new Follow());
            f.providerId = pid; f.comboId = comboId; f.method = "ProRata"; f.since = since;
            f.riskLevelValue = riskLevel(cf.riskAppetite);
            f.prorataPercent = round2(amount / c.providerIds.length / t.startEquity * 100 * f.riskLevelValue);
            f.capitalProtection = round2(amount / c.providerIds.length * 0.5);
        }
    }

    static double riskLevel(String name) {
        switch (name == null ? "" : name) {
            case "VERY_CONSERVATIVE_01": return .1;
            case "VERY_CONSERVATIVE_03": return .3;
            case "CONSERVATIVE_05": case "CONSERVATIVE": return .5;
            case "CONSERVATIVE_075": return .75;
            case "AGGRESSIVE_2": case "AGGRESSIVE": return 2;
            case "AGGRESSIVE_3": return 3;
            case "HIGHLY_AGGRESSIVE_4": case "HIGHLY_AGGRESSIVE": return 5;
            case "HIGHLY_AGGRESSIVE_5": return 7;
            default: return 1;
        }
    }

    // ---- lookups ----

    Pair pairByName(String name) {
        for (Pair p : pairs.values()) if (p.name.equalsIgnoreCase(name) || p.symbol().equalsIgnoreCase(name)) return p;
        return null;
    }

    User user(String name) {
        for (User u : users) if (u.username.equalsIgnoreCase(name) || u.email.equalsIgnoreCase(name)) return u;
        return null;
    }

    User socialUser(String serviceId, String uid) {
        for (User u : users) if (u.socialLogins.contains(serviceId + ":" + uid)) return u;
        return null;
    }

    Account account(int zuluAccountId) {
        for (User u : users) for (Account a : u.accounts) if (a.zuluAccountId == zuluAccountId) return a;
        return null;
    }

    Collection<Account> accounts() {
        List<Account> r = new ArrayList<>();
        for (User u : users) r.addAll(u.accounts);
        return r;
    }

    Trader traderByZulu(int zid) {
        for (Trader t : traders.values()) if (t.zuluAccountId == zid) return t;
        return null;
    }

    Currency ccy(int id) { return currencies.getOrDefault(id, currencies.get(1)); }

    Currency ccy(String name) {
        for (Currency c : currencies.values()) if (c.name.equalsIgnoreCase(name)) return c;
        return currencies.get(1);
    }

    // ---- money ----

    static double round2(double v) { return Double.isFinite(v) ? Math.round(v * 100) / 100.0 : 0; }

    double closeRate(Trade t) {
        Pair p = pairs.get(t.pairId);
        return t.closeTime > 0 ? t.closePrice : t.buy ? Prices.bid(p) : Prices.ask(p);
    }

    double pips(Trade t) {
        if (!t.market) return 0;
        Pair p = pairs.get(t.pairId);
        return Math.round((closeRate(t) - t.openPrice) * (t.buy ? 1 : -1) * p.pipMultiplier * 10) / 10.0;
    }

    /** Profit of a trade in US dollars. */
    double pnlUsd(Trade t) {
        if (!t.market) return 0;
        Pair p = pairs.get(t.pairId);
        return (closeRate(t) - t.openPrice) * (t.buy ? 1 : -1) * t.lots * p.contractSize * quoteUsd(p);
    }

    double quoteUsd(Pair p) {
        Currency q = null;
        for (Currency c : currencies.values()) if (c.name.equals(p.quote())) q = c;
        if (q != null) return q.dollarValue;
        return 1;
    }

    double toCcy(double usd, int ccyId) { return usd / ccy(ccyId).dollarValue; }

    double pnl(Account a, Trade t) { return toCcy(pnlUsd(t), a.baseCurrencyId); }

    double realized(Account a) { double s = 0; for (Trade t : a.closed) s += pnl(a, t); return s; }

    double floating(Account a) { double s = 0; for (Trade t : a.open) s += pnl(a, t); return s; }

    double balance(Account a) { return round2(a.deposit + realized(a)); }

    double equity(Account a) { return round2(balance(a) + floating(a)); }

    /** The followed combo a copied trade counts under (null: it counts under its trader). */
    Integer comboOf(Account a, Trade t) { return t.comboId != null && a.combos.containsKey(t.comboId) ? t.comboId : null; }

    /** Closed profit of the account's copies of a trader, those under a followed combo or (comboId null) the others. */
    double providerPnl(Account a, int providerId, Integer comboId) {
        double s = 0;
        for (Trade t : a.closed) if (t.providerId == providerId && java.util.Objects.equals(comboId, comboOf(a, t))) s += pnl(a, t);
        return round2(s);
    }

    /** The amount invested in a trader: his share of the combo, the funds of his follow, else the deposit. */
    double allocated(Account a, Follow f) {
        ComboFollow cf = f.comboId == null ? null : a.combos.get(f.comboId);
        if (cf != null) return cf.amount / combos.get(cf.comboId).providerIds.length;
        if (f.capitalProtection != null && f.capitalProtection > 0) return f.capitalProtection;
        return Math.max(1, a.deposit);
    }

    // ---- trader statistics ----

    static final class Stats {
        int trades, wins, losses;
        double pips, money, best, worst, ddPct, ddMoney, ddPips, roi, ror, avgSecs;
    }

    Stats stats(Trader t, int days) {
        Stats s = new Stats();
        long from = days >= 10000 ? 0 : System.currentTimeMillis() - days * DAY;
        double eq = t.startEquity, peak = eq, pipsPeak = 0, ror = 1, secs = 0, cumPips = 0;
        s.best = -1e18; s.worst = 1e18;
        for (Trade tr : t.closed) {
            if (tr.closeTime < from) { eq += pnlUsd(tr); peak = Math.max(peak, eq); continue; }
            double m = pnlUsd(tr), pp = pips(tr);
            s.trades++;
            if (m > 0) s.wins++; else if (m < 0) s.losses++;
            s.pips += pp; s.money += m;
            s.best = Math.max(s.best, pp); s.worst = Math.min(s.worst, pp);
            ror *= 1 + m / eq;
            eq += m; cumPips += pp;
            secs += (tr.closeTime - tr.openTime) / 1000.0;
            peak = Math.max(peak, eq);
            pipsPeak = Math.max(pipsPeak, cumPips);
            s.ddMoney = Math.max(s.ddMoney, peak - eq);
            s.ddPct = Math.max(s.ddPct, (peak - eq) / peak * 100);
            s.ddPips = Math.max(s.ddPips, pipsPeak - cumPips);
        }
        if (s.trades == 0) { s.best = 0; s.worst = 0; }
        s.pips = Math.round(s.pips * 10) / 10.0; s.money = round2(s.money); s.ddPct = round2(s.ddPct); s.ddMoney = round2(s.ddMoney);
        s.ddPips = Math.round(s.ddPips * 10) / 10.0;
        s.roi = round2(s.money / t.startEquity * 100);
        s.ror = round2((ror - 1) * 100);
        s.avgSecs = s.trades == 0 ? 0 : secs / s.trades;
        return s;
    }

    double traderEquity(Trader t) {
        double e = t.startEquity;
        for (Trade tr : t.closed) e += pnlUsd(tr);
        for (Trade tr : t.open) e += pnlUsd(tr);
        return round2(e);
    }

    int followers(Trader t) {
        int n = 0;
        for (Account a : accounts()) if (a.follows.containsKey(t.providerId)) n++;
        return n;
    }

    /** Daily points (epoch ms of day start) of cumulative closed profit in pips or money. */
    List<double[]> dailyCumulative(Trader t, int days, boolean money) {
        long now = System.currentTimeMillis(), start = Math.max(t.createdAt, days >= 10000 ? 0 : now - days * DAY) / DAY * DAY;
        List<double[]> r = new ArrayList<>();
        double cum = 0;
        int i = 0;
        List<Trade> cl = t.closed;
        while (i < cl.size() && cl.get(i).closeTime < start) i++;
        for (long d = start; d <= now; d += DAY) {
            while (i < cl.size() && cl.get(i).closeTime < d + DAY) { cum += money ? pnlUsd(cl.get(i)) : pips(cl.get(i)); i++; }
            r.add(new double[]{d, Math.round(cum * 100) / 100.0});
        }
        return r;
    }
}
