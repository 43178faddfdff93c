// Stand-in for the app's backend: the older WebServices/*.ashx|asmx calls (login session, currencies, rate preferences,
// trading signals, history, messages, trader list and page, charts, calendar, simulator, brokers, images, broker login).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import static stubserver.Server.m;
import static stubserver.Store.round2;

final class Legacy {

    private static final String W = "WebServices/";
    private final Server srv;
    private final Store st;

    Legacy(Server srv) { this.srv = srv; this.st = srv.store; }

    private Rest rest() { return srv.rest(); }

    void register() {
        Server s = srv;
        // ---- session ----
        s.route("POST", W + "API/LoginNew.ashx", this::login);
        s.route("POST", W + "API/LoginToken.ashx", r -> {
            Integer zid = srv.loginTokens.remove(r.s("token") == null ? "" : r.s("token"));
            Store.Account a = zid == null ? null : st.account(zid);
            if (a == null || !(String.valueOf(zid).equals(r.s("uid")) || a.user.username.equalsIgnoreCase(r.s("uid"))))
                return m("result", m("r", false, "rt", "Expired", "lm", "The login token is not valid"));
            return loginJson(srv.newSession(r.ex, a.user, a), 1);
        });
        s.route("GET", W + "API/AccountSummary.ashx", r -> Server.xml("<resultSet><userStatus><isAuthenticated>"
                + (r.cookie() != null && r.cookie().user != null) + "</isAuthenticated></userStatus></resultSet>"));
        s.route("GET", W + "API/Logout.ashx", r -> {
            boolean had = r.cookie() != null && r.cookie().user != null;
            if (r.cookie() != null) srv.endSession(r.cookie());
            return Server.xml("<logougResult><result>" + (had ? "True" : "False") + "</result></logougResult>");
        });
        s.route("POST", W + "User.asmx/SocialAuthLogin", r -> {
            JsonObject o = r.obj();
            Store.User u = st.socialUser(Rest.str(o, "serviceId", ""), Rest.str(o, "uid", ""));
            if (Rest.str(o, "accessToken", "").isEmpty()) return m("d", m("result", 1, "message", "Missing access token"));
            if (u == null) return m("d", m("result", 4, "message", "No account is linked to this login"));
            srv.newSession(r.ex, u, u.accounts.get(0));
            return m("d", m("result", 0, "message", "OK"));
        });
        s.route("POST", "broker/api/login", r -> {
            JsonObject o = r.obj();
            Store.User u = st.user(Rest.str(o, "clientLogin", ""));
            boolean ok = u != null && u.password.equals(Rest.str(o, "clientPass", ""));
            if (!ok) return m("successfulLogin", false, "clientExists", u != null, "correctPassword", false, "accounts", List.of());
            Store.Account a = u.accounts.get(0);
            String tok = Server.randomId(18);
            srv.loginTokens.put(tok, a.zuluAccountId);
            List<Object> accts = new ArrayList<>();
            for (Store.Account x : u.accounts) if (x.brokerAccountId > 0) accts.add(m("login", "BA" + x.brokerAccountId, "brokerAccountId", x.brokerAccountId));
            return m("successfulLogin", true, "clientExists", true, "correctPassword", true, "zuluAccountId", a.zuluAccountId, "zuluLoginToken", tok, "accounts", accts);
        });

        // ---- currencies and preferences ----
        s.route("POST", W + "API/Currencies.ashx", r -> {
            List<Object> out = new ArrayList<>();
            if ("currencypairs".equalsIgnoreCase(r.s("options"))) for (Store.Pair p : st.pairs.values()) {
                Object lot = m("MiniValue", 1.0);
                out.add(m("ID", p.id, "Name", p.name, "DisplayName", p.name, "PipMultiplier", p.pipMultiplier, "ContractSize", p.contractSize,
                        "StopLevel", 0, "DefaultStopLimitPips", 5, "AllowZeroLimit", true, "AllowZeroStop", true, "TransactionCurrency", p.base(),
                        "QuoteCurrency", p.quote(), "InstrumentCategory", m("ID", p.category), "PriceChangeMetric", p.metric,
                        "CurrencyInstrumentProductCategoryName", p.product,
                        "TradingValidationScheme", m("MinAmountLot", m("MiniValue", 0.1), "MinAmountStepLot", m("MiniValue", 0.1), "MaxAmountLot", m("MiniValue", 500.0)),
                        "MarginCalcData", m("mcv", 100.0, "mcm", 1, "mc", p.base(), "hedmp", 50)));
            }
            else for (Store.Currency c : st.currencies.values()) out.add(m("Id", c.id, "Name", c.name, "DollarValue", c.dollarValue, "Symbol", c.symbol));
            return out;
        });
        s.route("POST", W + "User.asmx/GetRatePreferences", r -> {
            Store.Account a = cookieAccount(r);
            return a.ratePreferences == null ? m("d", null) : m("d", m("instrumentCategoryId", 1, "Value", a.ratePreferences));
        });
        s.route("POST", W + "User.asmx/StoreRatePreferences", r -> {
            Store.Account a = cookieAccount(r);
            String v = Rest.str(r.obj(), "value", "");
            if (!v.matches("\\d+(;\\d+)*")) return m("d", "Invalid preferences");
            a.ratePreferences = v;
            return m("d", "Preferences saved");
        });
        s.route("POST", W + "User.asmx/UpdateUserInfo", r -> {
            Store.Account a = cookieAccount(r);
            JsonObject o = r.obj();
            String first = Rest.str(o, "firstName", null), last = Rest.str(o, "lastName", null);
            if (first != null || last != null) a.user.fullName = ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
            if (o.has("countryId")) a.user.countryId = o.get("countryId").getAsInt();
            return m("d", m("s", 1, "t", 0, "m", "Your details were updated"));
        });
        s.route("POST", W + "User.asmx/SaveAvatar", r -> { cookieAccount(r); return m("d", true); });
        s.route("POST", W + "Image.ashx", r -> { cookieAccount(r); return Server.text(java.util.Base64.getEncoder().encodeToString(image("upload", r.s("id")))); });
        s.route("GET", W + "Image.ashx", r -> new Server.Raw("image/png", image(r.s("type"), r.s("id") + r.s("username")), 200));
        s.route("GET", "Image.ashx", r -> new Server.Raw("image/png", image(r.s("type"), r.s("id") + r.s("username")), 200));
        s.route("GET", W + "API/GetBrokers.ashx", r -> {
            List<Object> out = new ArrayList<>();
            String region = r.s("region");
            for (JsonElement e : st.seed.getAsJsonArray("brokers")) {
                JsonObject b = e.getAsJsonObject();
                if ("europe".equals(region) && !b.get("eu").getAsBoolean()) continue;
                if ("unitedstates".equals(region) && !b.get("us").getAsBoolean()) continue;
                out.add(m("ID", b.get("id").getAsInt(), "FormalName", b.get("name").getAsString(), "DatabaseName", b.get("database").getAsString(),
                        "Description", b.get("description").getAsString(), "AverageCommission", b.get("commission").getAsDouble(),
                        "MaxLeverage", b.get("maxLeverage").getAsInt(), "RegulatedEU", b.get("eu").getAsBoolean(), "RegulatedUS", b.get("us").getAsBoolean(),
                        "RegulatedOffshore", b.get("offshore").getAsBoolean(), "Platform", 4, "SupportedTradingProducts", List.of(0),
                        "SupportsProfitSharing", b.get("profitSharing").getAsBoolean(), "SupportsClassic", b.get("classic").getAsBoolean()));
            }
            return out;
        });

        // ---- trading ----
        s.route("POST", W + "API/SignalSubmit.ashx", r -> {
            Store.Account a = cookieAccount(r);
            Store.Pair p = st.pairs.get(r.i("signal_currency_id", -1));
            double lots = r.d("signal_lots", 0);
            String msg;
            if (a.brokerAccountId == 0 || a.pending) msg = "Your account cannot open trades";
            else if (p == null) msg = "Unknown currency pair";
            else if (lots <= 0 || lots > 500) msg = "Invalid amount";
            else if (!a.maxOpenLotsUnlimited && a.maxOpenLots != null && openLots(a) + lots > a.maxOpenLots) msg = "Maximum open lots exceeded";
            else {
                boolean market = !"FALSE".equalsIgnoreCase(r.s("sms"));
                Store.Trade t = rest().open(a, p, "BUY".equalsIgnoreCase(r.s("signal_buy_sell")), lots, market, r.d("signal_rate", 0),
                        Math.max(0, r.d("signal_stop", 0)), Math.max(0, r.d("signal_limit", 0)));
                t.trailingPips = Math.max(0, r.d("signal_stop_trailing", 0));
                int cond = r.i("signal_stop_condition", -1);
                if (cond > 0) t.conditionalStopPips = cond;
                msg = (market ? "Trade opened: " : "Order placed: ") + (t.buy ? "BUY " : "SELL ") + lots + " " + p.name + " @ " + t.openPrice;
            }
            return Server.xml("<submitSignalData><submitResult>" + Server.esc(msg) + "</submitResult></submitSignalData>");
        });
        s.route("POST", W + "API/SignalUpdate.ashx", r -> {
            Store.Account a = cookieAccount(r);
            Store.Trade t = find(a, r.s("providerTicket"));
            String type = r.s("type") == null ? "" : r.s("type");
            double v = r.d("newVal", -1);
            String msg;
            if (t == null) msg = "Trade not found";
            else {
                switch (type) {
                    case "Stop": if (v >= 0) t.stop = v; if (r.d("stop_trailing", -1) >= 0) t.trailingPips = r.d("stop_trailing", 0);
                        if (r.i("stop_condition", -1) > 0) t.conditionalStopPips = r.i("stop_condition", 0); break;
                    case "Limit": if (v >= 0) t.limit = v; break;
                    case "Entry": if (!t.market && v > 0) t.openPrice = Prices.round(st.pairs.get(t.pairId), v); break;
                    case "Lock": t.tradeLockId = v > 0 ? (int) v : null; break;
                    default:
                }
                msg = "Trade updated";
                srv.stomp.pushTrades(a);
            }
            return Server.xml("<submitSignalData><submitResult>" + msg + "</submitResult></submitSignalData>");
        });
        s.route("POST", W + "API/SignalClose.ashx", r -> {
            Store.Account a = cookieAccount(r);
            String action = r.s("action") == null ? "" : r.s("action");
            int n = 0;
            if (action.equalsIgnoreCase("one")) {
                Store.Trade t = find(a, r.s("providerTicket"));
                if (t != null) { rest().close(a, t); n = 1; }
            } else {
                boolean pending = "true".equalsIgnoreCase(r.s("pending"));
                int pid = action.equalsIgnoreCase("all") ? -1 : r.i("providerId", -2);
                for (Store.Trade t : new ArrayList<>(a.open))
                    if (t.market != pending && (pid == -1 || t.providerId == pid)) { rest().close(a, t); n++; }
            }
            return Server.xml("<closeTradesRes><closeTrade>" + (n == 0 ? "No trade was closed" : n == 1 ? "Trade closed" : n + " trades closed")
                    + "</closeTrade></closeTradesRes>");
        });
        s.route("POST", W + "API/TradeHistory.ashx", this::history);
        s.route("POST", W + "API/UserMessages.ashx", r -> {
            Store.Account a = cookieAccount(r);
            if (r.s("messageIds") != null) for (String id : r.s("messageIds").split(","))
                for (Store.Message msg : st.messages) if (String.valueOf(msg.id).equals(id.trim()) && msg.zuluAccountId == a.zuluAccountId) msg.read = true;
            int unread = 0;
            List<Object> list = new ArrayList<>();
            List<Store.Message> mine = new ArrayList<>();
            for (Store.Message msg : st.messages) if (msg.zuluAccountId == a.zuluAccountId) { mine.add(msg); if (!msg.read) unread++; }
            mine.sort((x, y) -> Long.compare(y.time, x.time));
            if (r.s("messageIds") != null) return m("count", unread);
            for (Store.Message msg : mine.subList(0, Math.min(mine.size(), r.i("pagesize", 50))))
                list.add(m("id", msg.id, "uid", msg.zuluAccountId, "r", String.valueOf(msg.read), "dttimestmp", msg.time / 1000, "m", msg.text, "pt", "", "d", m("t", msg.type)));
            return m("count", unread, "messages", list);
        });

        // ---- traders list and trader page ----
        s.route("GET", W + "Performance.asmx/GetProviderFilters", r -> m("d", filters()));
        s.route("POST", W + "Performance.asmx/FilterProviders", r -> m("d", filterProviders(r)));
        s.route("GET", W + "API/TradeHistoryIndividual.ashx", r -> thi(rest().trader(r.i("pid", 0)), r.cookie()));
        s.route("POST", "webservices/v2/tradehistory/GetProviderTrades", r -> {
            JsonObject o = r.obj();
            Store.Trader t = rest().trader(o.get("providerId").getAsInt());
            List<Store.Trade> list = new ArrayList<>(t.closed);
            JsonArray cids = o.has("currencyIds") ? o.getAsJsonArray("currencyIds") : new JsonArray();
            if (cids.size() > 0) list.removeIf(x -> { for (JsonElement c : cids) if (c.getAsInt() == x.pairId) return false; return true; });
            boolean asc = o.has("sortAscending") && o.get("sortAscending").getAsBoolean();
            list.sort(Comparator.comparingLong(x -> asc ? x.closeTime : -x.closeTime));
            int start = (int) Rest.num(o, "start", 0), len = (int) Rest.num(o, "length", 20);
            List<Object> rows = new ArrayList<>();
            double apips = 0, apnl = 0;
            for (int i = 0; i < list.size() && i < start + len; i++) {
                Store.Trade x = list.get(i);
                apips += st.pips(x); apnl += st.pnlUsd(x);
                if (i < start) continue;
                Store.Pair p = st.pairs.get(x.pairId);
                double pnl = round2(st.pnlUsd(x));
                rows.add(m("id", String.valueOf(x.id), "pt", String.valueOf(x.providerTicket), "pid", String.valueOf(t.providerId), "pn", t.name,
                        "npnl", String.valueOf(pnl), "tid", String.valueOf(x.id), "buy", x.buy ? "BUY" : "SELL", "cid", p.id, "cn", p.name, "cs", p.quote(),
                        "do", x.openTime / 1000, "dc", x.closeTime / 1000, "po", String.valueOf(x.openPrice), "pc", String.valueOf(x.closePrice),
                        "am", String.valueOf(x.lots * p.contractSize), "lo", x.lots, "hp", String.valueOf(Math.max(0, st.pips(x))),
                        "wdd", String.valueOf(Math.min(0, st.pips(x))), "pips", String.valueOf(st.pips(x)), "int", "0", "bt", String.valueOf(x.id + 7000000),
                        "apips", Math.round(apips * 10) / 10.0, "apnl", round2(apnl), "gpnl", String.valueOf(pnl), "cm", "0", "tc", p.quote()));
            }
            return m("d", m("d", rows, "total", list.size()));
        });
        s.route("GET", W + "Charts.ashx", this::charts);
        s.route("GET", W + "Performance.asmx/GetProviderOpenTrades", r -> rest().providerTrades(rest().trader(r.i("providerId", 0)), true));

        // ---- calendar ----
        s.route("POST", W + "API/Calendar.ashx", r -> calendar(time(r.s("from"), System.currentTimeMillis() - 7 * Store.DAY),
                time(r.s("to"), System.currentTimeMillis() + 7 * Store.DAY), false));
        s.route("GET", W + "API/Calendar.ashx", r -> calendar(System.currentTimeMillis(), Long.MAX_VALUE, true));

        // ---- simulator ----
        s.route("POST", W + "BackTest.asmx/GetUserInfo", r -> {
            Store.Account a = cookieAccount(r);
            JsonArray cs = new JsonArray();
            // lot sizes in mini lots, the simulator's wire unit (the app reads them divided by 10): 0.01 to 100 lots
            return m("d", m("minlt", 0.1, "maxlt", 1000.0, "steplt", 0.1, "bl", st.balance(a), "bc", a.baseCurrencyId, "lv", a.leverage,
                    "bcs", st.currencies.values().stream().map(c -> m("Id", c.id, "Name", c.name, "DollarValue", c.dollarValue, "Symbol", c.symbol)).toArray(),
                    "cs", st.pairs.values().stream().map(p -> m("ID", p.id, "Name", p.name, "PipMultiplier", p.pipMultiplier, "ContractSize", p.contractSize,
                            "TransactionCurrency", p.base(), "QuoteCurrency", p.quote(), "InstrumentCategory", m("ID", p.category))).toArray()));
        });
        s.route("POST", W + "BackTest.asmx/GetSessions", r -> {
            // the new-session template comes first (read without a sid), then the account's sessions, the first kept for it
            Store.Account a = cookieAccount(r);
            if (a.simulatorSessions.isEmpty()) a.simulatorSessions.add(newSession(a, (int) st.ids.incrementAndGet()));
            List<Object> out = new ArrayList<>(List.of(newSession(a, 0)));
            out.addAll(a.simulatorSessions);
            return m("d", out);
        });
        s.route("POST", W + "BackTest.asmx/GetSlippage", r -> {
            List<Object> out = new ArrayList<>();
            JsonObject o = r.obj();
            if (o.has("providerIds")) for (JsonElement e : o.getAsJsonArray("providerIds")) {
                Store.Trader t = rest().trader(e.getAsInt());
                out.add(m("slpt", t.closed.size(), "slpb", 0, "slp", round2(0.3 + (t.providerId % 5) / 10.0)));
            }
            return m("d", out);
        });
        s.route("POST", W + "BackTest.asmx/SaveSession", r -> {
            Store.Account a = cookieAccount(r);
            JsonObject ses = r.obj().getAsJsonObject("session");
            int sid = ses.has("sid") && ses.get("sid").getAsInt() > 0 ? ses.get("sid").getAsInt() : (int) st.ids.incrementAndGet();
            ses.addProperty("sid", sid);
            ses.addProperty("upd", System.currentTimeMillis() / 1000);
            if (!ses.has("crd")) ses.addProperty("crd", System.currentTimeMillis() / 1000);
            a.simulatorSessions.removeIf(x -> x.get("sid").getAsInt() == sid);
            a.simulatorSessions.add(ses);
            return m("d", m("sid", sid));
        });
        s.route("POST", W + "BackTest.asmx/DeleteSession", r -> {
            int sid = (int) Rest.num(r.obj(), "sessionId", -1);
            return m("d", cookieAccount(r).simulatorSessions.removeIf(x -> x.get("sid").getAsInt() == sid));
        });
        s.route("POST", W + "BackTest.asmx/Simulate", this::simulate);

        // ---- broker API (encrypted) on BASE and BASE_BROKER ----
        for (String prefix : new String[]{"", "broker/"}) new Fund(srv).register(prefix);
    }

    // ---- login ----

    private Object login(Server.Req r) {
        JsonObject o = r.obj();
        int platform = o.has("platform") ? o.get("platform").getAsInt() : 1;
        String op = Rest.str(o, "operation", null), username = Rest.str(o, "username", null);
        Server.Session ses = r.cookie();
        if (username != null) {
            Store.User u = st.user(username);
            if (u == null) return m("result", m("r", false, "rt", "NotFound", "lm", "No account was found for this username"));
            if (!u.password.equals(Rest.str(o, "password", ""))) return m("result", m("r", false, "rt", "WrongCredentials", "lm", "Wrong username or password"));
            Store.Account a = pick(u, o);
            // a new login replaces the cookie; bearer tokens issued before stay valid (JWT), only Logout ends them
            if (ses != null) srv.sessions.remove(ses.id);
            return loginJson(srv.newSession(r.ex, u, a), platform);
        }
        if (ses == null || ses.user == null) return m("result", m("r", false, "rt", "Expired", "lm", "Your session has expired"));
        if ("switch".equals(op) || "forcereload".equals(op)) ses.account = pick(ses.user, o);
        return loginJson(ses, platform);
    }

    private Store.Account pick(Store.User u, JsonObject o) {
        int zid = (int) Rest.num(o, "zuluAccountId", 0), bid = (int) Rest.num(o, "brokerAccountId", 0);
        for (Store.Account a : u.accounts) if ((zid > 0 && a.zuluAccountId == zid) || (zid <= 0 && bid > 0 && a.brokerAccountId == bid)) return a;
        return u.accounts.get(0);
    }

    Object loginJson(Server.Session ses, int platform) {
        Store.Account a = ses.account;
        Store.User u = ses.user;
        double month = 0;
        for (Store.Trade t : a.closed) if (t.closeTime > System.currentTimeMillis() - 30 * Store.DAY) month += st.pnl(a, t);
        List<Object> accounts = new ArrayList<>(), actions = new ArrayList<>();
        for (Store.Account x : u.accounts)
            accounts.add(m("platform", platform, "zuluAccountUsername", u.username + (u.accounts.size() > 1 ? "-" + x.zuluAccountId : ""),
                    "brokerAccountId", x.brokerAccountId, "zuluAccountId", x.zuluAccountId, "primaryRole", x.providerId != null ? 1
                            : x.type.equals("LIVE_FOLLOWER") ? -1 : x.type.equals("DEMO_FOLLOWER") ? -2 : 2));
        if (a.pending && a.type.equals("LIVE_FOLLOWER")) actions.add(m("type", "PendingBrokerAccountActivation"));
        return m("result", m("r", true, "rt", "Success"),
                "roles", m("isDemoTrader", a.type.equals("DEMO_FOLLOWER"), "isSignalProvider", a.providerId != null,
                        "isLiveTrader", a.type.equals("LIVE_FOLLOWER"), "isAffiliate", false, "isPending", a.pending),
                "userInfo", m("brokerId", a.brokerId, "brokerAccountId", a.brokerAccountId, "zuluAccountId", a.zuluAccountId, "baseCurrencyId", a.baseCurrencyId,
                        "fullName", u.fullName, "email", u.email, "minAmount", 0.01, "minAmountStep", 0.01,
                        "canOpenTrades", a.brokerAccountId > 0 && !a.pending, "manualTrading", true,
                        "pnlProfitForTheLastMonth", round2(month), "pnlProfitSinceTheBeggining", round2(st.realized(a)),
                        "brokerAccountUserName", a.brokerAccountId > 0 ? "BA" + a.brokerAccountId : null, "flavorId", 1, "platform", platform,
                        "totalInvestment", round2(rest().committed(a)), "countryId", u.countryId, "accountStatusId", 1, "createdAt", u.createdAt),
                "actions", actions, "preRegistration", a.type.equals("GUEST") ? m("demo", !a.liveSignup) : null, "accounts", accounts);
    }

    private JsonObject newSession(Store.Account a, int sid) {
        long now = System.currentTimeMillis() / 1000;
        return Server.GSON.toJsonTree(m("sid", sid, "name", "New simulation", "desc", "", "crd", now, "upd", now, "params",
                m("bl", st.balance(a), "cur", a.baseCurrencyId, "lv", a.leverage, "pd", 6, "mlt", 0, "rv", 50, "ps", List.of()))).getAsJsonObject();
    }

    Store.Account cookieAccount(Server.Req r) {
        Server.Session s = r.cookie();
        if (s == null || s.user == null) throw new Server.ApiError(401, 0);
        return s.account;
    }

    private double openLots(Store.Account a) {
        double s = 0;
        for (Store.Trade t : a.open) s += t.lots;
        return s;
    }

    private Store.Trade find(Store.Account a, String ticket) {
        for (Store.Trade t : a.open) if (String.valueOf(t.providerTicket).equals(ticket) || String.valueOf(t.id).equals(ticket)) return t;
        return null;
    }

    // ---- history ----

    static long time(String s, long def) {
        if (s == null || s.isBlank()) return def;
        s = s.trim();
        try {
            long v = Long.parseLong(s);
            return v < 100000000000L ? v * 1000 : v;
        } catch (NumberFormatException ignored) {}
        for (String f : new String[]{"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd HH:mm", "dd/MM/yyyy HH:mm:ss", "MM/dd/yyyy HH:mm:ss"})
            try { return LocalDateTime.parse(s.replace("Z", "").replaceAll("\\.\\d+$", ""), DateTimeFormatter.ofPattern(f, Locale.ROOT)).toInstant(ZoneOffset.UTC).toEpochMilli(); }
            catch (Exception ignored) {}
        for (String f : new String[]{"yyyy-MM-dd", "dd/MM/yyyy", "MM/dd/yyyy", "dd-MM-yyyy"})
            try { return LocalDate.parse(s, DateTimeFormatter.ofPattern(f, Locale.ROOT)).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(); }
            catch (Exception ignored) {}
        return def;
    }

    private Object history(Server.Req r) {
        Store.Account a = cookieAccount(r);
        long from = time(r.s("from"), 0), to = time(r.s("to"), Long.MAX_VALUE);
        if (to < Long.MAX_VALUE && to % Store.DAY == 0) to += Store.DAY - 1;
        List<Store.Trade> list = new ArrayList<>();
        for (Store.Trade t : a.closed) if (t.closeTime >= from && t.closeTime <= to) list.add(t);
        String op = r.s("operation");
        if ("plist".equals(op) || "clist".equals(op)) {
            Map<Integer, String> out = new LinkedHashMap<>();
            for (Store.Trade t : list)
                if (op.equals("plist")) out.put(t.providerId, st.traders.containsKey(t.providerId) ? st.traders.get(t.providerId).name : "Manual");
                else out.put(t.pairId, st.pairs.get(t.pairId).name);
            List<Object> res = new ArrayList<>();
            out.forEach((k, v) -> res.add(m("id", k, "name", v)));
            return res;
        }
        int pid = r.i("providerId", -1), cid = r.i("currencyId", -1);
        list.removeIf(t -> (pid >= 0 && t.providerId != pid) || (cid >= 0 && t.pairId != cid));
        list.sort((x, y) -> Long.compare(y.closeTime, x.closeTime));
        int page = Math.max(0, r.i("page", 0)), size = r.i("psize", 25);
        int start = page * size;
        double apips = 0, apnl = 0;
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < list.size() && i < start + size; i++) {
            Store.Trade t = list.get(i);
            apips += st.pips(t); apnl += st.pnl(a, t);
            if (i < start) continue;
            Store.Pair p = st.pairs.get(t.pairId);
            double pnl = round2(st.pnl(a, t));
            rows.add(m("id", String.valueOf(t.id), "providerTicket", String.valueOf(t.providerTicket), "providerId", String.valueOf(t.providerId),
                    "providerName", st.traders.containsKey(t.providerId) ? st.traders.get(t.providerId).name : "Manual", "netPnL", String.valueOf(pnl),
                    "tradeId", String.valueOf(t.id), "buy", t.buy ? "BUY" : "SELL", "currencyId", p.id, "currencyName", p.name,
                    "dateOpenTimestamp", t.openTime / 1000, "dateClosedTimestamp", t.closeTime / 1000, "priceOpen", String.valueOf(t.openPrice),
                    "priceClosed", String.valueOf(t.closePrice), "amount", String.valueOf(t.lots * p.contractSize), "lots", t.lots,
                    "highestProfit", String.valueOf(Math.max(0, st.pips(t))), "worstDrawdown", String.valueOf(Math.min(0, st.pips(t))),
                    "pips", String.valueOf(st.pips(t)), "interest", "0", "brokerTicket", String.valueOf(t.id + 7000000),
                    "accumulatedPips", Math.round(apips * 10) / 10.0, "accumulatedProfit", round2(apnl), "grossPnL", String.valueOf(pnl),
                    "commission", "0", "transactionCurrency", st.ccy(a.baseCurrencyId).name));
        }
        return m("trades", rows);
    }

    // ---- traders list ----

    private Object filters() {
        List<Object> countries = new ArrayList<>(), pairs = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("countries")) countries.add(m("id", e.getAsJsonObject().get("id").getAsInt(), "name", e.getAsJsonObject().get("name").getAsString()));
        for (Store.Pair p : st.pairs.values()) pairs.add(m("id", p.id, "name", p.name));
        return m("filters", List.of(
                        m("name", "Trader name", "type", "Name", "kind", "Text"),
                        m("name", "Pips", "type", "Pips", "kind", "Range"),
                        m("name", "ROI %", "type", "roi", "kind", "Range", "validation", m("type", "Double", "from", -100, "to", 1000)),
                        m("name", "Trading weeks", "type", "weeks", "kind", "Range", "validation", m("type", "Integer", "from", 0, "to", 520)),
                        m("name", "Max drawdown %", "type", "drawdown", "kind", "Range", "validation", m("type", "Double", "from", 0, "to", 100)),
                        m("name", "Winning trades %", "type", "winPercent", "kind", "Range", "validation", m("type", "Double", "from", 0, "to", 100)),
                        m("name", "Automated (EA)", "type", "ea", "kind", "Boolean"),
                        m("name", "Country", "type", "country", "kind", "Selection", "selection", m("allowMultiple", true, "values", "countries")),
                        m("name", "Currency pairs", "type", "currencies", "kind", "Selection", "selection", m("allowMultiple", true, "values", "currencies"))),
                "selections", m("countries", m("name", "Countries", "values", countries), "currencies", m("name", "Currency pairs", "values", pairs)));
    }

    private Object filterProviders(Server.Req r) {
        JsonObject d = r.obj().has("d") ? r.obj().getAsJsonObject("d") : r.obj();
        JsonObject pf = d.has("performanceFilters") ? d.getAsJsonObject("performanceFilters") : new JsonObject();
        int tf = (int) Rest.num(pf, "timeframe", 10000), page = (int) Rest.num(d, "page", 0), size = (int) Rest.num(d, "pageSize", 20);
        int graphMax = (int) Rest.num(d, "graphMaxElements", 100);
        String sort = Rest.str(pf, "sortExpression", "Ranking");
        boolean asc = "Ascending".equals(Rest.str(pf, "sortDirection", "Descending"));
        Server.Session ses = r.cookie();
        List<Store.Trader> list = new ArrayList<>();
        Map<Integer, Store.Stats> stats = new LinkedHashMap<>();
        for (Store.Trader t : st.traders.values()) {
            Store.Stats s = st.stats(t, tf);
            stats.put(t.providerId, s);
            if (matches(t, s, pf, ses)) list.add(t);
        }
        List<Store.Trader> byRoi = new ArrayList<>(st.traders.values());
        byRoi.sort((x, y) -> Double.compare(st.stats(y, 10000).ror, st.stats(x, 10000).ror));
        Comparator<Store.Trader> c = Comparator.comparingDouble(t -> sortKey(t, stats.get(t.providerId), sort, byRoi));
        list.sort(asc ? c : c.reversed());
        List<Object> out = new ArrayList<>();
        for (int i = page * size; i < Math.min(list.size(), (page + 1) * size); i++) {
            Store.Trader t = list.get(i);
            Store.Stats s = stats.get(t.providerId);
            List<double[]> curve = st.dailyCumulative(t, tf, false);
            List<Double> gd = new ArrayList<>();
            int stepN = Math.max(1, curve.size() / Math.max(1, graphMax));
            for (int k = 0; k < curve.size(); k += stepN) gd.add(curve.get(k)[1]);
            JsonObject broker = st.seed.getAsJsonArray("brokers").get((t.providerId % 2)).getAsJsonObject();
            int weeks = (int) ((System.currentTimeMillis() - t.createdAt) / (7 * Store.DAY));
            out.add(m("id", t.providerId, "n2", t.name, "br", broker.get("id").getAsInt(), "brn", broker.get("name").getAsString(), "bid", t.brokerAccountId,
                    "cc", t.country, "ra", byRoi.indexOf(t) + 1, "tw", weeks, "fo", String.valueOf(st.followers(t)), "rorBasedRoi", s.ror, "s", t.strategy,
                    "wnt", s.wins, "w", s.trades == 0 ? 0.0 : round2(s.wins * 100.0 / s.trades), "hlf", hasLive(t) ? 1 : 0, "af", String.valueOf(amountFollowing(t)),
                    "unIntPr", round2(s.money * 0.1), "gd", gd, "t", s.trades, "mot", String.valueOf(t.open.size() + 2), "bt", s.best, "wt", s.worst,
                    "at", duration(s.avgSecs), "awt", s.worst, "ar", rating(t), "ppv", s.pips, "ap", s.trades == 0 ? 0.0 : Math.round(s.pips / s.trades * 10) / 10.0,
                    "dp", String.valueOf(s.ddPips), "dc", String.valueOf(s.ddPct), "ovdc", String.valueOf(st.stats(t, 10000).ddPct), "ror", s.roi,
                    "nme", round2(rest().nme(t) * 100), "e", t.ea ? 1 : 0, "psto", false, "c", 0, "l", hasLive(t) ? 2 : 1,
                    "blnc", st.traderEquity(t), "lvrg", 100, "cSymbol", "$"));
        }
        return out;
    }

    private boolean hasLive(Store.Trader t) {
        for (Store.Account a : st.accounts()) if (a.type.equals("LIVE_FOLLOWER") && a.follows.containsKey(t.providerId)) return true;
        return false;
    }

    private double amountFollowing(Store.Trader t) {
        double s = 0;
        for (Store.Account a : st.accounts()) if (a.follows.containsKey(t.providerId)) s += st.toCcy(st.balance(a) * st.ccy(a.baseCurrencyId).dollarValue, 1);
        return round2(s);
    }

    private int rating(Store.Trader t) {
        double sum = 0; int n = 0;
        for (Store.Event e : st.events) if ("RATE".equals(e.type) && e.to == t.zuluAccountId) for (int v : e.answers) { sum += v; n++; }
        return n == 0 ? 0 : (int) Math.round(sum / n);
    }

    private static String duration(double secs) {
        long s = (long) secs;
        return s >= 86400 ? (s / 86400) + "d " + (s % 86400 / 3600) + "h" : (s / 3600) + "h " + (s % 3600 / 60) + "m";
    }

    private double sortKey(Store.Trader t, Store.Stats s, String sort, List<Store.Trader> byRoi) {
        switch (sort) {
            case "WinningTradesPercent": return s.trades == 0 ? 0 : s.wins * 1.0 / s.trades;
            case "WinningTrades": return s.wins;
            case "TradingWeeks": return -t.createdAt;
            case "Followers": return st.followers(t);
            case "AmountFollowing": return amountFollowing(t);
            case "ROI": return s.ror;
            case "ProfitPips": return s.pips;
            case "Trades": return s.trades;
            case "AveragePipsPerTrade": return s.trades == 0 ? 0 : s.pips / s.trades;
            case "MaxDrawDownPercent": case "OverallDrawDownPercentage": return s.ddPct;
            case "OverallDrawDownPips": return s.ddPips;
            case "MaxOpenTrades": return t.open.size();
            case "Rating": return rating(t);
            case "NetPnl": case "LiveInvestorsProfit": return s.money;
            case "AveragePositionSeconds": return s.avgSecs;
            case "MinRequiredCapital": return rest().nme(t);
            case "WorstPosition": return s.worst;
            case "BestPosition": return s.best;
            case "Balance": return st.traderEquity(t);
            default: return -byRoi.indexOf(t);
        }
    }

    private boolean matches(Store.Trader t, Store.Stats s, JsonObject pf, Server.Session ses) {
        if (pf.has("IsBookmarked") && pf.get("IsBookmarked").getAsBoolean() && (ses == null || ses.account == null || !ses.account.follows.containsKey(t.providerId))) return false;
        if (!pf.has("filters")) return true;
        for (JsonElement e : pf.getAsJsonArray("filters")) {
            JsonObject f = e.getAsJsonObject();
            String type = Rest.str(f, "type", "");
            Double from = f.has("from") ? f.get("from").getAsDouble() : null, to = f.has("to") ? f.get("to").getAsDouble() : null;
            double v;
            switch (type) {
                case "Name": if (!t.name.toLowerCase().contains(Rest.str(f, "text", "").toLowerCase())) return false; continue;
                case "ea": if (!t.ea) return false; continue;
                case "Providers": {
                    boolean any = false;
                    for (JsonElement x : f.getAsJsonArray("selections")) any |= x.getAsInt() == t.providerId;
                    if (!any) return false;
                    continue;
                }
                case "country": case "currencies": {
                    JsonArray sel = f.has("selections") ? f.getAsJsonArray("selections") : new JsonArray();
                    if (sel.size() == 0) continue;
                    boolean any = false;
                    for (JsonElement x : sel) {
                        if (type.equals("currencies")) for (int p : t.pairs) any |= p == x.getAsInt();
                        else for (JsonElement c : st.seed.getAsJsonArray("countries"))
                            any |= c.getAsJsonObject().get("id").getAsInt() == x.getAsInt() && c.getAsJsonObject().get("isoCode").getAsString().equals(t.country);
                    }
                    if (!any) return false;
                    continue;
                }
                case "Pips": v = s.pips; break;
                case "roi": v = s.ror; break;
                case "weeks": v = (System.currentTimeMillis() - t.createdAt) / (7.0 * Store.DAY); break;
                case "drawdown": v = s.ddPct; break;
                case "winPercent": v = s.trades == 0 ? 0 : s.wins * 100.0 / s.trades; break;
                default: continue;
            }
            if ((from != null && v < from) || (to != null && v > to)) return false;
        }
        return true;
    }

    private Object thi(Store.Trader t, Server.Session ses) {
        Store.Stats s = st.stats(t, 10000);
        double open = 0;
        for (Store.Trade x : t.open) open += st.pips(x);
        List<Object> tfs = new ArrayList<>();
        for (int d : Rest.TIMEFRAMES) tfs.add(m("TimeFrameId", d, "TotalProfit", String.valueOf(st.stats(t, d).pips)));
        long last = t.closed.isEmpty() ? t.createdAt : t.closed.get(t.closed.size() - 1).closeTime;
        int weeks = (int) ((System.currentTimeMillis() - t.createdAt) / (7 * Store.DAY));
        return m("CanPostComment", ses != null && ses.user != null,
                "ProviderEntry", m("ProviderName", t.name, "ProfitPips", s.pips, "ProfitMoney", s.money, "ProfitPipsOpenPositions", Math.round(open * 10) / 10.0,
                        "Trades", s.trades, "WinningTrades", s.wins, "WinningTradesPercent", s.trades == 0 ? 0.0 : round2(s.wins * 100.0 / s.trades),
                        "AveragePipsPerTrade", s.trades == 0 ? 0.0 : Math.round(s.pips / s.trades * 10) / 10.0, "AverageTradeSecondsString", duration(s.avgSecs),
                        "Leverage", 100, "OverallDrawDownPercent", s.ddPct, "OverallDrawDownPerCent", s.ddPct, "OverallDrawDownPips", s.ddPips, "OverallDrawDownMoney", s.ddMoney,
                        "WorstTrade", s.worst, "BestTrade", s.best, "Followers", String.valueOf(st.followers(t)), "HasLiveFollowers", hasLive(t),
                        "Balance", st.traderEquity(t), "TradingWeeks", weeks, "AmountFollowing", String.valueOf(amountFollowing(t)), "IsLive", hasLive(t) ? 2 : 1,
                        "MaxOpenTrades", String.valueOf(t.open.size() + 2), "IsEA", t.ea, "AverageSlippage", round2(0.3 + (t.providerId % 5) / 10.0),
                        "NME", round2(rest().nme(t) * 100), "BrokerId", 1, "InactivityDays", (int) ((System.currentTimeMillis() - last) / Store.DAY),
                        "RorBasedRoi", s.ror, "ROR", s.roi, "LastUpdatedTimestamp", System.currentTimeMillis() / 1000, "IsRisky", s.ddPct > 30,
                        "BaseCurrencySymbol", "$", "BaseCurrencyName", "USD", "UninterruptedLiveFollowerProfit", round2(s.money * 0.1), "MaxDrawDownPercent", s.ddPct),
                "TimeFramedStatistics", tfs,
                "ProviderEntryExtendedProperties", m("Strategy", t.strategy, "Viewed", String.valueOf(100 + t.providerId % 97 * 13), "BrokerAccountId", t.brokerAccountId,
                        "ZuluAccountId", t.zuluAccountId, "CountryIsoCode", t.country, "ZuluRank", null, "profitSharingTraderOnly", false),
                "AlsoKnownAsProviders", List.of());
    }

    // ---- dashboard / history charts ----

    private Object charts(Server.Req r) {
        Store.Account a = cookieAccount(r);
        String g = r.s("g") == null ? "tp" : r.s("g");
        long from = time(r.s("df"), System.currentTimeMillis() - 30 * Store.DAY), to = time(r.s("dt"), System.currentTimeMillis());
        if (to % Store.DAY == 0) to += Store.DAY - 1;
        boolean pips = "pips".equals(r.s("f"));
        String p = r.s("p"), c = r.s("c");
        List<Store.Trade> list = new ArrayList<>();
        for (Store.Trade t : a.closed) {
            if (t.closeTime < from || t.closeTime > to) continue;
            if (p != null && !p.equals("-1") && !p.isEmpty() && !("," + p + ",").contains("," + t.providerId + ",")) continue;
            if (c != null && !c.isEmpty() && !c.equals("-1") && !("," + c + ",").contains("," + t.pairId + ",")) continue;
            list.add(t);
        }
        list.sort(Comparator.comparingLong(t -> t.closeTime));
        Map<String, List<Object>> series = new LinkedHashMap<>();
        Map<String, Double> cum = new LinkedHashMap<>();
        boolean byProvider = g.startsWith("tpp") || g.startsWith("hm");
        for (Store.Trade t : list) {
            String name = byProvider ? (st.traders.containsKey(t.providerId) ? st.traders.get(t.providerId).name : "Manual") : pips ? "Pips" : "Profit";
            double v = pips ? st.pips(t) : st.pnl(a, t);
            double now = cum.merge(name, v, Double::sum);
            series.computeIfAbsent(name, k -> new ArrayList<>()).add(m("x", t.closeTime, "y", round2(g.startsWith("hs") ? v : now)));
        }
        List<Object> out = new ArrayList<>();
        series.forEach((k, v) -> out.add(m("name", k, "data", v)));
        return m("series", out, "yAxisTitle", pips ? "Pips" : st.ccy(a.baseCurrencyId).name, "xAxisTitle", "Date",
                "noDataMessage", out.isEmpty() ? "No closed trades in this period" : null, "stacking", false);
    }

    // ---- calendar ----

    private Object calendar(long from, long to, boolean upcoming) {
        List<Object> out = new ArrayList<>();
        int id = 1;
        long now = System.currentTimeMillis();
        for (JsonElement e : st.seed.getAsJsonArray("calendar")) {
            JsonObject o = e.getAsJsonObject();
            long t = now / Store.HOUR * Store.HOUR + o.get("hoursFromNow").getAsLong() * Store.HOUR;
            int eid = id++;
            if (t < from || t > to) continue;
            out.add(m("id", eid, "t", o.get("title").getAsString(), "i", o.get("impact").getAsInt(), "d", t / 1000, "c", o.get("currency").getAsString(),
                    "p", o.get("previous").getAsString(), "f", o.get("forecast").getAsString(), "a", t < now ? o.get("actual").getAsString() : "",
                    "ar", 0, "upcoming", t > now));
        }
        return m("calendarEvents", out);
    }

    // ---- simulator ----

    /** Replays the chosen traders' closed trades of the period with the session's lots (mini lots on the wire) and limits on its starting balance. */
    private Object simulate(Server.Req r) throws Exception {
        JsonObject o = r.obj();
        String pStr = Rest.str(o, "p", "{}");
        String expect = new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest(pStr.getBytes(java.nio.charset.StandardCharsets.UTF_8))).toString(16);
        JsonObject p = JsonParser.parseString(pStr).getAsJsonObject();
        double bal = Rest.num(p, "bl", 10000), start = bal;
        // the period in months (the app's 3, 6, 12, 24 and 240 for all)
        long from = LocalDateTime.now(ZoneOffset.UTC).minusMonths((long) Rest.num(p, "pd", 3)).toInstant(ZoneOffset.UTC).toEpochMilli();
        List<double[]> events = new ArrayList<>();
        int total = 0;
        if (p.has("ps")) for (JsonElement e : p.getAsJsonArray("ps")) {
            JsonObject ps = e.getAsJsonObject();
            if (ps.has("en") && !ps.get("en").getAsBoolean()) continue;
            Store.Trader t = rest().trader((int) Rest.num(ps, "pid", 0));
            double lots = Rest.num(ps, "lt", 1) / 10, maxTrades = Rest.num(ps, "mt", 100);
            boolean reverse = ps.has("rw") && ps.get("rw").getAsBoolean();
            for (Store.Trade tr : t.closed) {
                if (tr.openTime < from) continue;
                int open = 0;
                for (double[] ev : events) if (ev[2] == t.providerId && ev[0] > tr.openTime && ev[3] <= tr.openTime) open++;
                if (open >= maxTrades) continue;
                double pnl = st.pnlUsd(tr) / tr.lots * lots * (reverse ? -1 : 1);
                double stop = Rest.num(ps, "st", 0), limit = Rest.num(ps, "lm", 0);
                Store.Pair pair = st.pairs.get(tr.pairId);
                double perPip = lots * pair.contractSize / pair.pipMultiplier * st.quoteUsd(pair);
                if (stop > 0) pnl = Math.max(pnl, -stop * perPip);
                if (limit > 0) pnl = Math.min(pnl, limit * perPip);
                events.add(new double[]{tr.closeTime, pnl, t.providerId, tr.openTime});
                total++;
            }
        }
        events.sort(Comparator.comparingDouble(x -> x[0]));
        List<Object> uchart = new ArrayList<>(), pchart = new ArrayList<>();
        int sc = 0, lc = 0;
        boolean marginCall = false;
        for (double[] ev : events) {
            if (marginCall) break;
            bal += ev[1];
            if (ev[1] >= 0) sc++; else lc++;
            if (bal <= 0) marginCall = true;
            uchart.add(List.of((long) ev[0] / 1000, round2(bal)));
            pchart.add(List.of((long) ev[0] / 1000, round2(bal - start)));
        }
        String res = Server.GSON.toJson(m("bl", round2(bal), "tpt", total, "tet", sc + lc, "tct", sc + lc, "tsc", sc, "tlc", lc, "mc", marginCall,
                "uchart", uchart, "pchart", pchart, "valid", expect.equals(Rest.str(o, "pid", expect))));
        return m("d", res);
    }

    // ---- images ----

    static byte[] image(String type, String id) throws Exception {
        int size = "graph".equals(type) ? 64 : 48;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int h = (String.valueOf(type) + id).hashCode();
        g.setColor(new Color(64 + (h & 0x7f), 64 + ((h >> 8) & 0x7f), 64 + ((h >> 16) & 0x7f)));
        g.fillRect(0, 0, size, size);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
