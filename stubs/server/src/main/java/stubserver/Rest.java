// Stand-in for the app's backend: the REST API under privitec-client/ (JWT, user, dashboard, follow, combos, trades,
// notifications, registration, charts, rates, payments, social feed), plus the trading rules shared with the old API.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Server.m;
import static stubserver.Store.round2;

final class Rest {

    private static final String P = "privitec-client/";
    static final int[] TIMEFRAMES = {1, 3, 7, 30, 90, 180, 365, 540, 10000};

    private final Server srv;
    private final Store st;

    Rest(Server srv) { this.srv = srv; this.st = srv.store; }

    void register() {
        Server s = srv;
        // ---- login chain and user ----
        s.route("POST", P + "auth/jwt", r -> {
            Server.Session ses = r.cookie();
            if (ses == null || ses.user == null) (ses = new Server.Session(Server.randomId(16))).guest = true;
            return m("token_type", "bearer", "refresh_token", Server.randomId(24), "scope", "read write",
                    "jti", Server.randomId(12), "access_token", srv.issueToken(ses));
        });
        s.route("GET", P + "users/api/user", r -> r.guest() ? guestUser() : user(r.acct()));
        s.route("GET", P + "users/api/brokerAccounts/settings", r -> r.guest() ? guestBrokerSettings() : brokerSettings(r.acct()));
        s.route("POST", P + "users/api/brokerAccounts/settings", r -> {
            Store.Account a = r.acct();
            JsonObject o = r.obj();
            if (o.has("receiveTrades")) a.receiveTrades = o.get("receiveTrades").getAsBoolean();
            if (o.has("isMaxOpenLotsUnlimited")) a.maxOpenLotsUnlimited = o.get("isMaxOpenLotsUnlimited").getAsBoolean();
            if (o.has("maxOpenLotsUnlimited")) a.maxOpenLotsUnlimited = o.get("maxOpenLotsUnlimited").getAsBoolean();
            if (o.has("maxOpenLots")) a.maxOpenLots = o.get("maxOpenLots").getAsDouble();
            if (o.has("beginner")) a.beginner = o.get("beginner").getAsBoolean();
            srv.stomp.pushStats(a, "UPDATE_RECEIVE_TRADES");
            return m("receiveTrades", a.receiveTrades, "isMaxOpenLotsUnlimited", a.maxOpenLotsUnlimited, "maxOpenLots", a.maxOpenLots, "beginner", a.beginner);
        });
        s.route("GET", P + "followers/api/user/leverages", r -> leverages(r.acct()));
        s.route("POST", P + "attributions/api/attribution/applicationInstalled", r -> "ok");
        s.route("GET", P + "flavors/api/brokers/{brokerId}", r -> {
            r.auth(true);
            return m("depositFundsUrl", "http://" + r.ex.getHostAndPort() + "/deposit?broker=" + r.pi("brokerId"));
        });
        s.route("GET", P + "flavors/api/countries/active", r -> st.seed.getAsJsonArray("countries"));

        // ---- dashboard ----
        s.route("GET", P + "followers/api/user/providers/settings/all", r -> {
            Store.Account a = r.acct();
            List<Object> traders = tradersDashboard(a);
            double overall = st.realized(a) + st.floating(a);
            return m("overall", round2(overall), "roi", round2(overall / Math.max(1, a.deposit) * 100), "providersPortfolioStats", traders,
                    "providerPortfolioStats", traders, "comboPortfolioStats", "false".equals(r.s("includeCombos")) ? null : combosDashboard(a));
        });
        s.route("GET", P + "followers/api/user/finInfo", r -> finInfo(r.acct()));
        s.route("GET", P + "followers/api/user/providers/v2/following/settings", r -> r.guest() ? m("combos", List.of(), "providers", List.of()) : following(r.acct()));

        // ---- top traders / combos ----
        s.route("GET", P + "api/providers/performance/topTraders/search", r -> topTraders(r.auth(false)));
        s.route("GET", P + "api/providers/performance/topCombos/search", r -> topCombos(r.auth(false)));

        // ---- trader groups ----
        s.route("GET", P + "traders/v2/api/zuluAccounts/traders/groups", r -> groups(r.acct(), r.s("mode"), r.q.containsKey("equity") ? r.d("equity", 0) : null,
                !"false".equals(r.s("includeUnavailable"))));
        s.route("POST", P + "traders/api/combos/user/follow", r -> followGroups(r.acct(), r.obj()));

        // ---- follow a trader ----
        s.route("GET", P + "followers/api/user/providers/{traderId}/preFollowInfo", r -> preFollow(r.acct(), trader(r.pi("traderId"))));
        s.route("POST", P + "followers/v2/api/user/providers/backtest", r -> backtest(r.acct(), r.obj()));
        s.route("POST", P + "followers/api/user/follow/provider", r -> { follow(r.acct(), r.obj(), true); return null; });
        s.route("POST", P + "followers/api/user/follow/provider/update", r -> { follow(r.acct(), r.obj(), false); return null; });
        s.route("DELETE", P + "followers/api/user/unfollow/provider/{traderId}", r -> { unfollow(r.acct(), r.pi("traderId")); return null; });
        s.route("GET", P + "followers/api/user/follow/{traderId}/advancedSettings", r -> currencySettings(r.acct(), r.pi("traderId")));
        s.route("PUT", P + "followers/api/user/follow/editAdvancedSettings", r -> {
            Store.Account a = r.acct();
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Store.Follow f = a.follows.get(o.get("providerId").getAsInt());
                if (f == null) throw new Server.ApiError(404, 2005);
                f.currencySettings.put(o.get("currencyId").getAsInt(), o);
                f.followedFromAdvanced = true;
            }
            srv.stomp.pushStats(a, "UPDATE_FOLLOW_SETTINGS");
            return null;
        });

        // ---- combos ----
        s.route("GET", P + "followers/api/user/preFollowInfo/combo/{comboId}", r -> preFollowCombo(r.acct(), combo(r.pi("comboId"))));
        s.route("GET", P + "followers/api/user/followFinInfo", r -> followFinInfo(r.acct()));
        s.route("POST", P + "followers/api/user/follow/combo/{comboId}", r -> followCombo(r.acct(), r.pi("comboId"), r.obj(), "FOLLOW_COMBO"));
        s.route("PUT", P + "followers/api/user/follow/combo/{comboId}", r -> followCombo(r.acct(), r.pi("comboId"), r.obj(), "UPDATE_COMBO"));
        s.route("GET", P + "traders/api/combos/user/follow/{comboId}/isAvailable", r -> {
            Store.Account a = r.acct();
            Store.ComboFollow cf = a.combos.get(combo(r.pi("comboId")).comboId);
            double max = round2(st.balance(a) - committed(a) + (cf == null ? 0 : cf.amount));
            return m("maxAccountEquityBc", max, "amount", max);
        });
        s.route("PUT", P + "traders/api/combos/user/follow/{comboId}", r -> {
            Store.Account a = r.acct();
            Store.Combo c = combo(r.pi("comboId"));
            Store.ComboFollow cf = a.combos.get(c.comboId);
            if (cf == null) return m("errorCode", 1012);
            JsonObject o = r.obj();
            double eq = num(o, "equity", num(o, "investment", num(o, "investedFunds", cf.amount)));
            if (eq < c.minAmount || eq > st.balance(a) - committed(a) + cf.amount) return m("errorCode", 1006, "errorMsg", "Insufficient investment");
            st.followCombo(a, c.comboId, eq, o.has("mode") ? o.get("mode").getAsString() : cf.riskAppetite, cf.since);
            srv.stomp.pushStats(a, "UPDATE_COMBO");
            return m();
        });
        s.route("DELETE", P + "followers/api/user/providers/combos/{comboId}/unfollow", r -> {
            Store.Account a = r.acct();
            Store.Combo c = combo(r.pi("comboId"));
            if (a.combos.remove(c.comboId) == null) throw new Server.ApiError(404, 1012);
            a.follows.values().removeIf(f -> Integer.valueOf(c.comboId).equals(f.comboId));
            closeCopies(a, t -> Integer.valueOf(c.comboId).equals(t.comboId));
            srv.stomp.pushStats(a, "UNFOLLOW_COMBO");
            return true;
        });

        // ---- trades ----
        s.route("GET", P + "trading/api/user/trades/open/all", r -> tradesJson(r.acct(), true));
        s.route("GET", P + "trading/api/user/trades/orders/all", r -> tradesJson(r.acct(), false));
        s.route("GET", P + "trading/api/providers/{traderId}/trades/open/all", r -> providerTrades(trader(r.pi("traderId")), true));
        s.route("GET", P + "trading/api/providers/{traderId}/trades/orders/all", r -> providerTrades(trader(r.pi("traderId")), false));

        // ---- notifications ----
        s.route("GET", P + "notifications/api/preferences", r -> {
            Store.Account a = r.acct();
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("notificationTypes")) {
                JsonObject n = e.getAsJsonObject();
                int id = n.get("id").getAsInt();
                List<Object> meds = new ArrayList<>();
                for (String md : new String[]{"push", "email", "sms"})
                    meds.add(m("medium", md, "enabled", a.notificationPrefs.getOrDefault(id + ":" + md, !md.equals("sms")), "readOnly", id == 3 && md.equals("email")));
                out.add(m("category", n.get("category").getAsString(), "id", id, "supportedMediums", meds));
            }
            return out;
        });
        s.route("PUT", P + "notifications/api/preferences", r -> {
            Store.Account a = r.acct();
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                String md = (o.has("transmissionType") ? o.get("transmissionType") : o.get("medium")).getAsString().toLowerCase();
                int id = (o.has("notificationTypeId") ? o.get("notificationTypeId") : o.get("notificationID")).getAsInt();
                a.notificationPrefs.put(id + ":" + md, (o.has("enabled") ? o.get("enabled") : o.get("enable")).getAsBoolean());
            }
            return null;
        });
        s.route("GET", P + "notifications/api/medium/registered", r -> {
            Store.Account a = r.acct();
            List<Object> out = new ArrayList<>();
            a.mediums.forEach((k, v) -> out.add(m("identifier", k, "enabled", v, "registered", true)));
            return out;
        });
        s.route("POST", P + "notifications/api/medium/register", r -> {
            JsonObject o = r.obj();
            String id = str(o, "mediumIdentifier", str(o, "deviceToken", null));
            if (id == null) throw new Server.ApiError(400, 0);
            for (Store.Account a : r.auth(true).user.accounts) a.mediums.put(id, true);
            return null;
        });
        s.route("PUT", P + "notifications/api/medium/update/all", r -> {
            JsonObject o = r.obj();
            for (Store.Account a : r.auth(true).user.accounts) {
                Boolean v = a.mediums.remove(str(o, "oldIdentifier", ""));
                a.mediums.put(str(o, "newIdentifier", ""), v == null || v);
            }
            return null;
        });
        s.route("PUT", P + "notifications/api/medium/enable", r -> { medium(r, true); return null; });
        s.route("PUT", P + "notifications/api/medium/disable", r -> { medium(r, false); return null; });
        s.route("PUT", P + "notifications/api/medium/unregister", r -> {
            String id = str(r.obj(), "identifier", "");
            for (Store.Account a : r.auth(true).user.accounts) a.mediums.remove(id);
            return null;
        });

        // ---- registration ----
        s.route("POST", P + "users/api/user/registerZuluAccount", r -> register(r));
        s.route("POST", P + "users/api/user/account/registerZuluAccount", r -> register(r));
        s.route("POST", P + "users/api/user/sendVerificationEmail", r -> { r.auth(true); return null; });
        s.route("PUT", P + "users/api/user/activate", r -> { r.acct().pending = false; return null; });
        s.route("POST", P + "users/api/user/registerDemoFollower", r -> {
            Server.Session ses = r.auth(true);
            JsonObject o = r.obj();
            for (Store.Account x : ses.user.accounts) if (x.demo()) throw new Server.ApiError(404, 5003);
            Store.Account a = newFollower(ses, "DEMO_FOLLOWER", 3, st.ccy(str(o, "baseCurrency", "USD")).id, num(o, "balance", 10000));
            String lev = str(o, "leverage", "100:1");
            a.leverage = Integer.parseInt(lev.replaceAll(":.*", "").trim());
            a.beginner = o.has("beginner") && o.get("beginner").getAsBoolean();
            return null;
        });
        s.route("POST", P + "users/api/user/registerLiveFollower", r -> {
            Server.Session ses = r.auth(true);
            JsonObject o = r.obj();
            int broker = o.get("brokerId").getAsInt();
            for (Store.Account x : ses.user.accounts) if (x.type.equals("LIVE_FOLLOWER") && x.brokerId == broker) throw new Server.ApiError(404, 4000);
            Store.Account a = newFollower(ses, "LIVE_FOLLOWER", broker, ses.account.baseCurrencyId, 0);
            a.pending = true;
            return null;
        });

        // ---- charts and stats ----
        s.route("GET", P + "traderstats/v2/api/providers/{providerId}/performance/chart", r -> chart(trader(r.pi("providerId")), r.s("type"), r.s("timespan"), r.i("timeframe", 10000)));
        s.route("GET", P + "v2/api/providers/{providerId}/thi/init", r -> {
            Store.Trader t = trader(r.pi("providerId"));
            Map<String, Object> tf = new LinkedHashMap<>();
            for (int d : TIMEFRAMES) {
                Store.Stats x = st.stats(t, d);
                tf.put(String.valueOf(d), m("totalProfit", x.pips, "totalProfitMoney", x.money, "rorBasedRoi", x.ror));
            }
            return m("trader", m("stats", m("timeframeStats", tf)));
        });

        // the walled-garden check of the app's connectivity watch (ReactiveNetwork), when http goes through this server as proxy
        s.route("GET", "generate_204", r -> new Server.Raw("text/plain", new byte[0], 204));

        // ---- rates ----
        s.route("GET", P + "utils/api/rates/latest", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Pair p : st.pairs.values())
                out.add(m("currencyId", p.id, "feedGroupId", st.feedGroupId, "interestBuy", -0.5, "interestSell", -0.3, "buyPrice", Prices.ask(p), "sellPrice", Prices.bid(p)));
            return out;
        });
        s.route("GET", P + "utils/api/feedGroup/currencies/details", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Pair p : st.pairs.values())
                out.add(m("marginCalcMethodId", 1, "hedgedMarginPercentage", 50.0, "marginCalcValue", 100.0, "currencyName", p.name, "marginCurrency", p.base(),
                        "quoteCurrency", p.quote(), "contractSize", p.contractSize, "currencyId", p.id, "pipMultiplier", p.pipMultiplier, "displayName", p.name,
                        "currencyInstrumentProductCategoryName", p.product, "currencyPriceChangeMetric", p.metric));
            return m("spreadAdjustment", st.spreadAdjustment, "feedGroupCurrencyDto", out);
        });

        // ---- payments ----
        s.route("POST", P + "payments/broker/api/create-fund-transaction", r -> {
            r.acct();
            JsonObject o = r.obj();
            int id = (int) st.ids.incrementAndGet();
            pendingFunds.put(id, num(o, "amount", 0));
            return m("id", id);
        });
        s.route("POST", P + "payments/broker/api/create-weldaza-signature", r -> {
            Store.Account a = r.acct();
            JsonObject p = r.obj().getAsJsonObject("parameters");
            int pid = p.get("payment_id").getAsInt();
            pendingFunds.remove(pid);
            String sig = java.util.HexFormat.of().formatHex(java.security.MessageDigest.getInstance("SHA-256")
                    .digest((p.toString()).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            return m("results", m("signature", sig, "payment_amount", p.get("payment_amount").getAsDouble(), "payment_currency",
                    p.get("payment_currency").getAsString(), "project_id", p.get("project_id").getAsInt()));
        });

        new Social(srv).register();
    }

    private final Map<Integer, Double> pendingFunds = new LinkedHashMap<>();

    // ---- views ----

    Object user(Store.Account a) {
        Store.Currency c = st.ccy(a.baseCurrencyId);
        return m("zuluAccountId", a.zuluAccountId, "brokerAccountId", a.brokerAccountId == 0 ? null : a.brokerAccountId,
                "zuluAccountType", a.demo() ? "DEMO" : "LIVE", "accountType", a.follower() ? "FOLLOWER" : a.providerId != null ? "PROVIDER" : "NONE",
                "pricingSchemeId", 1, "flavorId", 1, "demo", a.demo(), "name", a.user.fullName, "username", a.user.username,
                "feedGroupId", st.feedGroupId, "baseCurrencyId", c.id, "baseCurrencyName", c.name, "baseCurrencySymbol", c.symbol,
                "calculateMargin", true, "isMt4", false, "managedCombosEnabled", true, "baseCurrencyDecimalPrecisionDigits", c.decimals);
    }

    /** A guest: not a follower, no broker account, the default currency. */
    Object guestUser() {
        Store.Currency c = st.currencies.values().iterator().next();
        return m("zuluAccountId", 0, "brokerAccountId", null, "zuluAccountType", "DEMO", "accountType", "NONE", "pricingSchemeId", 1, "flavorId", 1,
                "demo", true, "name", "", "username", "", "feedGroupId", st.feedGroupId, "baseCurrencyId", c.id, "baseCurrencyName", c.name,
                "baseCurrencySymbol", c.symbol, "calculateMargin", true, "isMt4", false, "managedCombosEnabled", false, "baseCurrencyDecimalPrecisionDigits", c.decimals);
    }

    /** The settings of a new account, for a guest. */
    Object guestBrokerSettings() {
        Store.Account a = new Store.Account();
        a.leverage = 100;
        return brokerSettings(a);
    }

    Object leverages(Store.Account a) {
        Object lev = m("leverage", a.leverage, "active", true, "visible", true);
        return m("leverageConfig", m("id", "ACCOUNT", "name", "Account based", "accountBased", true, "instrumentBased", false),
                "actualLeverage", lev, "indicativeLeverage", lev,
                "productsLeverageConfigs", List.of(m("name", "FX", "appearAs", "Forex", "description", "Currency pairs", "leverageValue", a.leverage,
                        "products", List.of("FX_MAJOR", "FX_MINOR"))));
    }

    Object brokerSettings(Store.Account a) {
        return m("receiveTrades", a.receiveTrades, "isMaxOpenLotsUnlimited", a.maxOpenLotsUnlimited, "maxOpenLots", a.maxOpenLots,
                "leverageSetup", leverages(a), "beginner", a.beginner, "preferredTimezone", 120);
    }

    Object finInfo(Store.Account a) {
        Store.Currency c = st.ccy(a.baseCurrencyId);
        double realized = round2(st.realized(a));
        return m("brokerAccountId", a.brokerAccountId, "balance", st.balance(a), "credit", a.credit, "accumulatedNetPnL", realized,
                "currencySymbol", c.symbol, "currencyName", c.name, "roi", round2(realized / Math.max(1, a.deposit) * 100));
    }

    private Map<String, Object> traderSettings(Store.Account a, int pid, Store.Follow f, Integer comboId) {
        double pnl = st.providerPnl(a, pid, comboId);
        return m("providerId", pid, "providerName", st.traders.get(pid).name, "overallPnl", pnl,
                "roi", round2(pnl / (f == null ? Math.max(1, a.deposit) : st.allocated(a, f)) * 100), "miniLots", f == null || f.lots == null ? null : f.lots * 10,
                "isFollowing", f != null, "receiveTrades", f == null ? null : f.receiveTrades, "comboId", f == null ? null : f.comboId);
    }

    List<Object> tradersDashboard(Store.Account a) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (Store.Follow f : a.follows.values()) if (f.comboId == null) ids.add(f.providerId);
        for (Store.Trade t : a.closed) if (st.traders.containsKey(t.providerId) && st.comboOf(a, t) == null) ids.add(t.providerId);
        for (Store.Trade t : a.open) if (st.traders.containsKey(t.providerId) && st.comboOf(a, t) == null) ids.add(t.providerId);
        List<Object> out = new ArrayList<>();
        for (int pid : ids) {
            Store.Follow f = a.follows.get(pid);
            if (a.providerId != null && a.providerId == pid) continue;
            out.add(traderSettings(a, pid, f != null && f.comboId != null ? null : f, null));
        }
        return out;
    }

    List<Object> combosDashboard(Store.Account a) {
        List<Object> out = new ArrayList<>();
        for (Store.ComboFollow cf : a.combos.values()) {
            Store.Combo c = st.combos.get(cf.comboId);
            double realized = 0;
            for (Store.Trade t : a.closed) if (Integer.valueOf(c.comboId).equals(t.comboId)) realized += st.pnl(a, t);
            List<Object> ps = new ArrayList<>();
            for (int pid : c.providerIds) ps.add(traderSettings(a, pid, a.follows.get(pid), c.comboId));
            out.add(m("comboId", c.comboId, "comboName", c.name, "managed", c.managed, "allocatedCapital", cf.amount,
                    "roi", round2(realized / cf.amount * 100), "realizedPnl", round2(realized), "providersPortfolioStats", ps));
        }
        return out;
    }

    Object followerStats(Store.Account a, String source) {
        List<Object> tr = tradersDashboard(a), co = combosDashboard(a);
        return m("updateSource", source == null ? "FIN_DATA_CHANGE" : source, "brokerAccountId", a.brokerAccountId,
                "providersDashboard", tr, "combosDashboard", co, "providerPortfolioStats", tr, "comboPortfolioStats", co,
                "finInfo", finInfo(a), "followingSettingsChanged", source != null && !source.equals("FIN_DATA_CHANGE"));
    }

    private Map<String, Object> followingTrader(Store.Follow f) {
        return m("providerId", f.providerId, "providerName", st.traders.get(f.providerId).name, "lots", f.lots, "maxOpenTrades", f.maxOpenTrades,
                "maxOpenPositionsLots", f.maxOpenLots, "offsetPips", f.offsetPips, "stop", f.stopPips, "trailingStopPips", f.trailingStopPips,
                "trailingStopConditionPips", f.trailingStopConditionPips, "limit", f.limitPips, "receiveTrades", f.receiveTrades,
                "capitalProtectionAmount", f.capitalProtection, "capitalProtectionTrailing", f.capitalProtectionTrailing, "calculationMethod", f.method,
                "areSettingsUniform", f.currencySettings.isEmpty(), "safestStop", f.safestStop, "safestLimit", f.safestLimit,
                "prorataPercent", f.prorataPercent, "stopOnProfit", f.stopOnProfit, "comboId", f.comboId, "followedFromAdvanced", f.followedFromAdvanced,
                "riskLevelValue", f.riskLevelValue);
    }

    Object following(Store.Account a) {
        List<Object> combos = new ArrayList<>(), providers = new ArrayList<>();
        for (Store.ComboFollow cf : a.combos.values()) {
            Store.Combo c = st.combos.get(cf.comboId);
            List<Object> ps = new ArrayList<>();
            for (int pid : c.providerIds) {
                Store.Follow f = a.follows.get(pid);
                if (f == null) continue;
                ps.add(m("providerId", pid, "providerName", st.traders.get(pid).name, "lots", f.lots, "prorataPercent", f.prorataPercent,
                        "calculationMethod", f.method, "capitalProtectionAmount", f.capitalProtection == null ? 0 : f.capitalProtection,
                        "riskLevelValue", f.riskLevelValue == null ? 1 : f.riskLevelValue));
            }
            combos.add(m("id", c.comboId, "name", c.name, "riskAppetite", cf.riskAppetite, "capitalProtectionAmount", round2(cf.amount),
                    "calculationMethod", "ProRata", "providers", ps));
        }
        for (Store.Follow f : a.follows.values()) providers.add(followingTrader(f));
        return m("combos", combos, "providers", providers);
    }

    // ---- discover ----

    Store.Trader trader(int id) {
        Store.Trader t = st.traders.get(id);
        if (t == null) t = st.traderByZulu(id);
        if (t == null) throw new Server.ApiError(404, 9009);
        return t;
    }

    Store.Combo combo(int id) {
        Store.Combo c = st.combos.get(id);
        if (c == null) throw new Server.ApiError(404, 1005);
        return c;
    }

    private Object topTrader(Store.Trader t, Server.Session ses) {
        Map<String, Object> tf = new LinkedHashMap<>();
        for (int d : new int[]{30, 90, 365, 10000}) tf.put(String.valueOf(d), m("overallDrawDownMoneyPercent", st.stats(t, d).ddPct));
        List<Object> pts = new ArrayList<>();
        for (double[] p : st.dailyCumulative(t, 30, false)) pts.add(m("x", (long) p[0], "y", p[1]));
        return m("trader", m("providerId", t.providerId, "profile", m("name", t.name), "overallStats", m("rorBasedRoi", st.stats(t, 10000).ror),
                "timeframeStats", tf, "timeFrameGraph", m("series", List.of(m("type", "TOTAL_PROFIT", "data", pts)))),
                "user", ses == null ? null : m("following", ses.account.follows.containsKey(t.providerId)));
    }

    Object topTraders(Server.Session ses) {
        List<Store.Trader> all = new ArrayList<>(st.traders.values());
        List<Object> sections = new ArrayList<>();
        all.sort((x, y) -> Double.compare(st.stats(y, 10000).ror, st.stats(x, 10000).ror));
        sections.add(section("Top ROI", all.subList(0, Math.min(5, all.size())), ses));
        List<Store.Trader> low = new ArrayList<>(all);
        low.sort((x, y) -> Double.compare(st.stats(x, 10000).ddPct, st.stats(y, 10000).ddPct));
        sections.add(section("Lowest drawdown", low.subList(0, Math.min(5, low.size())), ses));
        List<Store.Trader> pop = new ArrayList<>(all);
        pop.sort((x, y) -> st.followers(y) - st.followers(x));
        sections.add(section("Most followed", pop.subList(0, Math.min(5, pop.size())), ses));
        return sections;
    }

    private Object section(String name, List<Store.Trader> ts, Server.Session ses) {
        List<Object> res = new ArrayList<>();
        for (Store.Trader t : ts) res.add(topTrader(t, ses));
        return m("name", name, "result", res);
    }

    double comboRoi(Store.Combo c, int days) {
        double r = 0;
        for (int pid : c.providerIds) r += st.stats(st.traders.get(pid), days).ror;
        return round2(r / c.providerIds.length);
    }

    Object topCombos(Server.Session ses) {
        List<Object> res = new ArrayList<>();
        for (Store.Combo c : st.combos.values()) {
            double dd = 0, win = 0, trades = 0;
            for (int pid : c.providerIds) {
                Store.Stats x = st.stats(st.traders.get(pid), c.weeks * 7);
                dd = Math.max(dd, x.ddPct); win += x.wins; trades += x.trades;
            }
            long start = System.currentTimeMillis() - c.weeks * 7 * Store.DAY;
            List<Object> pts = new ArrayList<>();
            double cum = 0;
            for (long d = start / Store.DAY * Store.DAY; d < System.currentTimeMillis(); d += Store.DAY) {
                double day = 0;
                for (int pid : c.providerIds) {
                    Store.Trader t = st.traders.get(pid);
                    for (Store.Trade tr : t.closed) if (tr.closeTime >= d && tr.closeTime < d + Store.DAY) day += st.pnlUsd(tr) / t.startEquity * 100 / c.providerIds.length;
                }
                cum += day;
                pts.add(m("x", d, "y", round2(cum)));
            }
            Store.Currency cur = ses == null ? st.ccy(1) : st.ccy(ses.account.baseCurrencyId);
            res.add(m("combo", m("comboId", c.comboId, "comboName", c.name, "description", c.description, "managed", c.managed,
                    "providerIds", c.providerIds, "propertyMinAmount", c.minAmount, "convertedPropertyMinAmount", round2(st.toCcy(c.minAmount, cur.id)),
                    "currencySymbol", cur.symbol, "weeks", c.weeks),
                    "stats", m("comboId", c.comboId, "roi", comboRoi(c, c.weeks * 7), "winningTradesPercent", round2(trades == 0 ? 0 : win / trades * 100),
                            "drawdownData", m("maxDrawdownPercent", round2(dd)),
                            "dailyProfitChart", m("series", List.of(m("type", "TOTAL_PROFIT_ROI", "dateSwitchedToLive", 0, "data", pts)))),
                    "user", ses == null ? null : m("canFollowComboPlus", ses.account.follower(), "following", ses.account.combos.containsKey(c.comboId))));
        }
        return List.of(m("name", "Top combos", "result", res));
    }

    // ---- trader groups ----

    double nme(Store.Trader t) { return round2(Math.max(100, st.stats(t, 10000).ddMoney * 0.5)); }

    Object groups(Store.Account a, String mode, Double equity, boolean includeUnavailable) {
        double free = round2(Math.max(0, st.balance(a) - committed(a))), eq = equity != null ? Math.min(equity, free) : free;
        List<Object> gs = new ArrayList<>();
        double min = 1e18, max = 0;
        for (Store.Group g : st.groups) {
            if (mode != null && !mode.equals(g.mode)) continue;
            double need = 0;
            boolean followed = false;
            for (int pid : g.providerIds) {
                need += st.toCcy(nme(st.traders.get(pid)), a.baseCurrencyId);
                followed |= a.follows.containsKey(pid);
            }
            need = round2(need);
            min = Math.min(min, need); max = Math.max(max, need);
            String av = followed ? "ALREADY_FOLLOWED" : need > eq ? "INSUFFICIENT_EQUITY" : "AVAILABLE";
            if (!includeUnavailable && !av.equals("AVAILABLE")) continue;
            gs.add(m("availability", av, "totalProviderNmeBc", need, "id", g.id, "name", g.name, "description", g.description, "providerIds", g.providerIds));
        }
        if (max == 0) min = 0;
        return m("minAccountEquityBc", round2(min), "maxAccountEquityBc", free, "suggestedAccountEquityBc", round2(eq), "groups", gs);
    }

    Object followGroups(Store.Account a, JsonObject o) {
        List<Object> already = new ArrayList<>();
        double need = 0;
        List<Store.Group> chosen = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("groupIds")) for (Store.Group g : st.groups) if (g.id == e.getAsInt()) chosen.add(g);
        if (chosen.isEmpty()) return m("errorCode", 1005);
        for (Store.Group g : chosen) for (int pid : g.providerIds) {
            need += st.toCcy(nme(st.traders.get(pid)), a.baseCurrencyId);
            if (a.follows.containsKey(pid)) already.add(m("providerName", st.traders.get(pid).name));
        }
        if (!already.isEmpty()) return m("errorCode", 1007, "errorMsg", m("providers", already));
        double equity = num(o, "equity", st.balance(a));
        if (need > equity || equity > st.balance(a) - committed(a) + 0.01) return m("errorCode", 1006);
        double risk = Store.riskLevel(str(o, "mode", "NORMAL"));
        for (Store.Group g : chosen) for (int pid : g.providerIds) {
            Store.Follow f = new Store.Follow();
            f.providerId = pid; f.since = System.currentTimeMillis(); f.method = "ProRata"; f.riskLevelValue = risk;
            f.capitalProtection = round2(equity / g.providerIds.length / chosen.size());
            f.prorataPercent = round2(equity / g.providerIds.length / chosen.size() / st.traders.get(pid).startEquity * 100 * risk);
            a.follows.put(pid, f);
        }
        srv.stomp.pushStats(a, "FOLLOW_PROVIDER");
        return m();
    }

    // ---- follow a trader ----

    double committed(Store.Account a) {
        double s = 0;
        for (Store.Follow f : a.follows.values()) if (f.comboId == null && f.capitalProtection != null) s += f.capitalProtection;
        for (Store.ComboFollow c : a.combos.values()) s += c.amount;
        return s;
    }

    private Map<String, Object> preFollowFin(Store.Account a) {
        Store.Currency c = st.ccy(a.baseCurrencyId);
        double bal = st.balance(a);
        return m("zuluAccountId", a.zuluAccountId, "balance", bal, "baseCurrency", c.name, "baseCurrencyUsdValue", c.dollarValue,
                "preferredLotSize", 100000.0, "lotsSize", "100000", "lotsStep", 1000, "lotsMin", 1000, "lotsMax", 10000000, "lotSizeName", "Standard",
                "suggestedAmountBasedOnBalance", Math.max(1000.0, Math.floor(bal / 1000) * 1000));
    }

    Object preFollow(Store.Account a, Store.Trader t) {
        Store.Follow f = a.follows.get(t.providerId);
        boolean own = a.providerId != null && a.providerId == t.providerId;
        String reason = own ? "OWN_PROVIDER" : !a.follower() ? "NOT_A_FOLLOWER" : a.pending ? "PENDING_ACCOUNT" : null;
        double bal = st.balance(a), used = committed(a), prot = f != null && f.capitalProtection != null ? f.capitalProtection : round2(bal * 0.2);
        Store.Stats all = st.stats(t, 10000);
        double days = Math.max(1, (System.currentTimeMillis() - t.createdAt) / (double) Store.DAY);
        return m("preFollowInfo", m("ownProvider", own, "canFollow", reason == null, "cannotFollowReason", reason, "questionnaireCompleted", true,
                        "profitSharingOnlyRestrictionApplies", false, "totalAllocatedCapitalToProviders", round2(used), "allocatedZgCapital", f != null ? f.capitalProtection : null,
                        "followerBalance", bal, "maxOpenPositions", 20, "usMonthlyFeeInUsd", null, "minProrataPercent", 1.0),
                "finInfo", preFollowFin(a),
                "providerStats", List.of(m("timeFrameId", 10000, "maxOpenTrades", Math.max(1, t.open.size()) + 2, "roiAnnualized", round2(all.ror * 365 / days), "minLotSize", "0.01")),
                "lots", f != null && f.lots != null ? f.lots : 0.1, "capitalProtectionAmount", prot, "balancePercentageNotificationThreshold", 20.0,
                "stopOnProfit", f != null && f.stopOnProfit != null ? f.stopOnProfit : 0.0, "availableCapital", round2(Math.max(0, bal - used)),
                "usedCapital", round2(used), "remainingAvailableCapital", round2(Math.max(0, bal - used - prot)), "totalCapitalAllowance", bal,
                "capitalAllowancePercent", 100.0, "capitalAllowanceBalance", bal);
    }

    /** Replays the trader's closed trades of the period pro rata to the funds to invest: the follower's P&L had it followed. */
    private Map<String, Object> providerBacktest(Store.Account a, Store.Trader t, int days, double riskMultiplier, Double capital) {
        long from = System.currentTimeMillis() - days * Store.DAY;
        Store.Stats s = st.stats(t, days);
        double bal = st.balance(a), scale = bal / t.startEquity * riskMultiplier, pnl = 0, maxLots = 0;
        double cap = capital != null ? capital : round2(bal * 0.2), fundsScale = cap / t.startEquity * riskMultiplier;
        for (Store.Trade tr : t.closed) if (tr.closeTime >= from) {
            pnl += st.pnlUsd(tr);
            maxLots = Math.max(maxLots, tr.lots);
        }
        Store.Currency c = st.ccy(a.baseCurrencyId);
        double traderPnlBc = round2(st.toCcy(pnl, c.id)), pnlBc = round2(st.toCcy(pnl * fundsScale, c.id));
        double minCap = round2(st.toCcy(s.ddMoney * scale, c.id) + 100);
        boolean ok = s.trades > 0 && bal > 0 && cap > 0;
        return m("backtestSuccess", ok, "backtestFailureReason", ok ? null : bal <= 0 || cap <= 0 ? "INSUFFICIENT_FUNDS" : "INSUFFICIENT_DATA",
                "followMode", "PRORATA", "followModeValue", round2(fundsScale * 100),
                "backtestResults", ok ? m("pnl", pnlBc, "baseCurrency", m("name", c.name, "htmlSymbol", c.symbol), "roi", round2(pnlBc / cap * 100),
                        "capital", cap, "backtestPeriodInDays", days) : null,
                "providerPeriodRoi", s.ror, "providerMaxOpenAmount", maxLots * 100000, "providerDDPcnt", s.ddPct,
                "providerTradingCostInUsd", 0.0, "providerPrTradingCostInBc", 0.0, "followerTradingCostInBc", 0.0,
                "minimumRequiredCapital", minCap, "providerInitialEquityInFollowerBc", round2(st.toCcy(t.startEquity, c.id)),
                "availableTimeFrameIds", List.of(30, 90, 180, 365), "riskPercent", round2(s.ddPct * riskMultiplier), "riskLevel", riskMultiplier,
                "rcBasedOnName", "RC_RECOMMENDED_SETTINGS", "rcBasedOnTraderEquity", minCap, "rcBasedOnRecommendedSettings", minCap,
                "followerTradingCostDiffInBc", 0.0, "riskLevelValue", riskMultiplier, "followerLeverage", a.leverage,
                "providerTimeFramePnlInFollowerBc", traderPnlBc, "minAmount", m("traderMinAmount", 1000.0, "traderMinLots", 0.01,
                        "followerMinAmount", 1000.0, "followerMinLots", 0.01, "minProrataPercent", 1.0),
                "weeks", (int) ((System.currentTimeMillis() - t.createdAt) / (7 * Store.DAY)), "providerId", t.providerId, "providerName", t.name);
    }

    Object backtest(Store.Account a, JsonObject o) {
        int days = o.has("backtestTimeFrameId") && !o.get("backtestTimeFrameId").isJsonNull() ? o.get("backtestTimeFrameId").getAsInt() : 90;
        double risk = num(o, "riskMultiplier", 1);
        Double cap = o.has("capitalProtectionAmount") && !o.get("capitalProtectionAmount").isJsonNull() ? o.get("capitalProtectionAmount").getAsDouble() : null;
        if (!"COMBO".equals(str(o, "providerType", "PROVIDER"))) {
            Store.Trader t = trader(o.get("providerId").getAsInt());
            return m("backtestResultsPerProvider", List.of(providerBacktest(a, t, days, risk, cap)), "backtestPeriodInDays", days);
        }
        Store.Combo c = combo(o.get("comboId").getAsInt());
        if (!o.has("riskMultiplier")) risk = Store.riskLevel(str(o, "riskAppetite", "NORMAL"));
        List<Object> per = new ArrayList<>();
        double pnl = 0, minCap = 0, funds = cap != null && cap > 0 ? cap : Math.max(1, st.balance(a));
        for (int pid : c.providerIds) {
            Map<String, Object> b = providerBacktest(a, st.traders.get(pid), days, risk / c.providerIds.length, funds);
            Object res = b.get("backtestResults");
            if (res != null) pnl += (Double) ((Map<?, ?>) res).get("pnl");
            minCap += (Double) b.get("minimumRequiredCapital");
            b.put("backtestResults", m("capital", round2(funds / c.providerIds.length), "backtestPeriodInDays", days));
            per.add(b);
        }
        Store.Currency cur = st.ccy(a.baseCurrencyId);
        Map<String, Object> br = new LinkedHashMap<>();
        br.put("pnl", round2(pnl));
        br.put("roi", round2(pnl / funds * 100));
        return m("followEntityId", c.comboId, "providerType", "COMBO", "backtestSuccess", true, "backtestResultsPerProvider", per,
                "minRequiredCapital", round2(Math.max(c.minAmount, minCap)), "pnl", round2(pnl), "baseCurrency", m("name", cur.name, "htmlSymbol", cur.symbol),
                "roi", round2(pnl / funds * 100), "capital", round2(funds), "riskLevel", risk, "riskPercent", round2(risk * 10), "riskLevelValue", risk,
                "followerLeverage", a.leverage, "backtestPeriodInDays", days, "providerPrTradingCostInBc", 0.0, "followerTradingCostInBc", 0.0,
                "followerTradingCostDiffInBc", 0.0, "comboDetails", m("name", c.name, "description", c.description, "weeks", c.weeks, "managed", c.managed,
                        "providerIds", c.providerIds, "roi", comboRoi(c, c.weeks * 7)),
                "backtestResults", br, "tradingPeriod", days, "minimumRequiredCapital", round2(Math.max(c.minAmount, minCap)), "providerPeriodRoi", comboRoi(c, days));
    }

    void follow(Store.Account a, JsonObject o, boolean create) {
        int pid = (o.has("providerId") ? o.get("providerId") : o.get("traderId")).getAsInt();
        Store.Trader t = trader(pid);
        if (!a.follower()) throw new Server.ApiError(404, 9009);
        Store.Follow f = a.follows.get(t.providerId);
        if (create && f != null) throw new Server.ApiError(404, 2004);
        if (!create && f == null) throw new Server.ApiError(404, 2005);
        if (create && a.follows.size() >= 10) throw new Server.ApiError(404, 9021);
        double amount = num(o, "capitalProtectionAmount", -1);
        if (create && amount > st.balance(a) - committed(a) + 0.01) throw new Server.ApiError(404, 2003);
        if (f == null) {
            f = new Store.Follow();
            f.providerId = t.providerId;
            f.since = System.currentTimeMillis();
        }
        String method = str(o, "amountCalcMethod", str(o, "calculationMethod", null));
        if (method != null) f.method = method.equalsIgnoreCase("fixed") ? "Fixed" : "ProRata";
        if (o.has("lots")) f.lots = o.get("lots").getAsDouble();
        if (o.has("prorataPercent")) f.prorataPercent = o.get("prorataPercent").getAsDouble();
        if (o.has("maxOpenPositions")) f.maxOpenTrades = o.get("maxOpenPositions").getAsInt();
        if (o.has("maxOpenPositionsLots")) f.maxOpenLots = o.get("maxOpenPositionsLots").getAsDouble();
        if (amount >= 0) f.capitalProtection = amount;
        if (o.has("capitalProtectionModeId")) f.capitalProtectionTrailing = o.get("capitalProtectionModeId").getAsInt() == 2;
        if (o.has("stopOnProfit")) f.stopOnProfit = o.get("stopOnProfit").getAsDouble();
        if (o.has("stopPips")) f.stopPips = o.get("stopPips").getAsInt();
        if (o.has("limitPips")) f.limitPips = o.get("limitPips").getAsInt();
        if (o.has("trailingStopPips")) f.trailingStopPips = o.get("trailingStopPips").getAsInt();
        if (o.has("trailingStopConditionPips")) f.trailingStopConditionPips = o.get("trailingStopConditionPips").getAsInt();
        if (o.has("offsetPips")) f.offsetPips = o.get("offsetPips").getAsInt();
        if (o.has("receiveTrades")) f.receiveTrades = o.get("receiveTrades").getAsBoolean();
        if (o.has("safestStop")) f.safestStop = o.get("safestStop").getAsBoolean();
        if (o.has("safestLimit")) f.safestLimit = o.get("safestLimit").getAsBoolean();
        // the simple form sends its simulation; the advanced form follows and saves without one
        f.followedFromAdvanced = !o.has("backtestSnapshot") || o.get("backtestSnapshot").isJsonNull();
        if (!f.followedFromAdvanced && o.getAsJsonObject("backtestSnapshot").has("riskLevelValue"))
            f.riskLevelValue = o.getAsJsonObject("backtestSnapshot").get("riskLevelValue").getAsDouble();
        a.follows.put(t.providerId, f);
        srv.stomp.pushStats(a, create ? "FOLLOW_PROVIDER" : "UPDATE_FOLLOW_SETTINGS");
    }

    void unfollow(Store.Account a, int id) {
        Store.Trader t = trader(id);
        if (a.follows.remove(t.providerId) == null) throw new Server.ApiError(404, 2005);
        closeCopies(a, tr -> tr.providerId == t.providerId);
        srv.stomp.pushStats(a, "UNFOLLOW_PROVIDER");
    }

    Object currencySettings(Store.Account a, int traderId) {
        Store.Trader t = trader(traderId);
        Store.Follow f = a.follows.get(t.providerId);
        if (f == null) throw new Server.ApiError(404, 2005);
        List<Object> out = new ArrayList<>();
        for (int cid : t.pairs) {
            JsonObject c = f.currencySettings.get(cid);
            out.add(m("cid", cid, "cname", st.pairs.get(cid).name, "ty", c == null ? "ANY" : str(c, "operationRestriction", str(c, "type", "ANY")),
                    "stdl", c == null ? (f.lots == null ? 0.1 : f.lots) : num(c, "lotsField", num(c, "lots", 0.1)),
                    "ml", c == null ? f.maxOpenLots : num(c, "maxLots", num(c, "maxOpenLots", f.maxOpenLots)),
                    "mt", c == null ? f.maxOpenTrades : (int) num(c, "maxTrades", num(c, "maxOpenTrades", f.maxOpenTrades)),
                    "op", c == null ? f.offsetPips : (int) num(c, "offsetPips", 0), "ps", c == null ? 0 : (int) num(c, "pipsSpacing", 0),
                    "ss", c != null && c.has("safestStop") ? c.get("safestStop").getAsBoolean() : f.safestStop,
                    "sl", c != null && c.has("safestLimit") ? c.get("safestLimit").getAsBoolean() : f.safestLimit,
                    "sp", c == null ? (f.stopPips == null ? 0 : f.stopPips) : (int) num(c, "stopPips", num(c, "stop", 0)),
                    "lp", c == null ? (f.limitPips == null ? 0 : f.limitPips) : (int) num(c, "limitPips", num(c, "limit", 0)),
                    "rv", c != null && (c.has("flip") ? c.get("flip") : c.has("reverse") ? c.get("reverse") : new com.google.gson.JsonPrimitive(false)).getAsBoolean(),
                    "tsp", c == null ? f.trailingStopPips : c.has("trailingStopPips") && !c.get("trailingStopPips").isJsonNull() ? c.get("trailingStopPips").getAsInt() : null,
                    "tscp", c == null ? f.trailingStopConditionPips : c.has("trailingStopConditionPips") && !c.get("trailingStopConditionPips").isJsonNull() ? c.get("trailingStopConditionPips").getAsInt() : null));
        }
        return out;
    }

    // ---- combos ----

    Object preFollowCombo(Store.Account a, Store.Combo c) {
        Store.ComboFollow cf = a.combos.get(c.comboId);
        double bal = st.balance(a), used = committed(a);
        String reason = !a.follower() ? "NOT_A_FOLLOWER" : bal - used + (cf == null ? 0 : cf.amount) < c.minAmount ? "INSUFFICIENT_FUNDS" : null;
        return m("ownProvider", false, "canFollow", reason == null, "canEdit", a.follower(), "cannotFollowReason", reason, "questionnaireCompleted", true,
                "totalAllocatedCapitalToProviders", round2(used), "availableCapital", round2(Math.max(0, bal - used)), "followerBalance", bal,
                "profitSharingOnlyRestrictionApplies", false, "riskLevelValue", cf == null ? null : Store.riskLevel(cf.riskAppetite),
                "investedAmount", cf == null ? null : cf.amount, "canFollowComboPlus", a.follower(), "isFollowing", cf != null);
    }

    Object followFinInfo(Store.Account a) {
        Store.Currency c = st.ccy(a.baseCurrencyId);
        double bal = st.balance(a), free = Math.max(0, bal - committed(a));
        return m("zuluAccountID", (double) a.zuluAccountId, "balance", bal, "capitalAmountPercent", round2(free / Math.max(1, bal) * 100),
                "capitalAmountMax", round2(free), "baseCurrency", c.name, "baseCurrencyUsdValue", c.dollarValue, "baseCurrencyDecimalPrecisionDigits", (double) c.decimals,
                "preferredLotSize", 100000.0, "lotsSize", "100000", "lotsStep", 1000.0, "lotsMin", 1000.0, "lotsMax", 10000000.0,
                "suggestedAmountBasedOnBalance", round2(free / 2), "lotSizeName", "Standard");
    }

    Object followCombo(Store.Account a, int comboId, JsonObject o, String source) {
        Store.Combo c = combo(comboId);
        if (!a.follower()) return false;
        Store.ComboFollow cf = a.combos.get(c.comboId);
        if (source.equals("FOLLOW_COMBO") && cf != null) throw new Server.ApiError(404, 1011);
        if (source.equals("UPDATE_COMBO") && cf == null) throw new Server.ApiError(404, 1012);
        double amount = num(o, "comboInvestmentAmount", num(o, "amount", c.minAmount));
        if (amount < c.minAmount || amount > st.balance(a) - committed(a) + (cf == null ? 0 : cf.amount) + 0.01) throw new Server.ApiError(404, 1006);
        for (int pid : c.providerIds) {
            Store.Follow f = a.follows.get(pid);
            if (f != null && !Integer.valueOf(c.comboId).equals(f.comboId)) throw new Server.ApiError(404, 1007);
        }
        String risk = "NORMAL";
        if (o.has("backtestSnapshot") && o.getAsJsonObject("backtestSnapshot").has("riskLevelValue")) {
            double v = o.getAsJsonObject("backtestSnapshot").get("riskLevelValue").getAsDouble();
            for (String n : new String[]{"VERY_CONSERVATIVE_01", "VERY_CONSERVATIVE_03", "CONSERVATIVE_05", "CONSERVATIVE_075", "NORMAL", "AGGRESSIVE_2", "AGGRESSIVE_3", "HIGHLY_AGGRESSIVE_4", "HIGHLY_AGGRESSIVE_5"})
                if (Store.riskLevel(n) == v) risk = n;
        } else if (o.has("riskAppetite")) risk = o.get("riskAppetite").getAsString();
        st.followCombo(a, c.comboId, amount, risk, cf == null ? System.currentTimeMillis() : cf.since);
        srv.stomp.pushStats(a, source);
        return true;
    }

    // ---- trades ----

    interface TradeFilter { boolean test(Store.Trade t); }

    Map<String, Object> trade(Store.Account a, Store.Trade t) {
        Store.Pair p = st.pairs.get(t.pairId);
        Store.Trader tr = st.traders.get(t.providerId);
        int ccy = a == null ? 1 : a.baseCurrencyId;
        double days = (System.currentTimeMillis() - t.openTime) / (double) Store.DAY;
        return m("id", t.id, "brokerTicket", String.valueOf(t.id + 7000000), "providerTicket", String.valueOf(t.providerTicket),
                "providerId", t.providerId, "comboId", t.comboId, "providerName", tr == null ? "Manual" : tr.name, "brokerAccountId", t.brokerAccountId,
                "dateTime", t.openTime, "entryRate", t.openPrice, "stop", t.stop, "limit", t.limit, "trailingPips", t.trailingPips,
                "amount", t.lots * p.contractSize, "stdLotds", t.lots, "commission", 0.0, "swaps", t.market ? round2(-0.4 * t.lots * Math.floor(days)) : 0.0,
                "side", t.buy, "currencyName", p.name, "pipMultiplier", p.pipMultiplier, "market", t.market,
                "floatingPips", st.pips(t), "floatingPnl", round2(st.toCcy(st.pnlUsd(t), ccy)), "currentRate", st.closeRate(t),
                "tradeType", t.buy ? "BUY" : "SELL", "tradeLockId", t.tradeLockId, "conditionalStopPips", t.conditionalStopPips,
                "marginToBc", round2(st.toCcy(t.lots * p.contractSize * Prices.mid(p, System.currentTimeMillis()) * st.quoteUsd(p) / (a == null ? 100 : a.leverage), ccy)));
    }

    List<Object> tradesJson(Store.Account a, boolean market) {
        List<Object> out = new ArrayList<>();
        for (Store.Trade t : a.open) if (t.market == market) out.add(trade(a, t));
        return out;
    }

    List<Object> openTradesJson(Store.Account a) {
        List<Object> out = new ArrayList<>();
        for (Store.Trade t : a.open) out.add(trade(a, t));
        return out;
    }

    Object providerTrades(Store.Trader t, boolean market) {
        List<Object> out = new ArrayList<>();
        for (Store.Trade x : t.open) if (x.market == market) out.add(trade(null, x));
        return out;
    }

    /** Opens a trade on the account; a trader's trade is copied to every follower that receives trades. */
    Store.Trade open(Store.Account a, Store.Pair p, boolean buy, double lots, boolean market, double rate, double stop, double limit) {
        int pid = a.providerId != null ? a.providerId : 0;
        Store.Trade t = st.newTrade(pid, a.brokerAccountId, p, buy, lots, System.currentTimeMillis());
        t.market = market;
        if (!market) t.openPrice = Prices.round(p, rate);
        t.stop = stop; t.limit = limit;
        a.open.add(t);
        if (a.providerId != null) for (Store.Account f : st.accounts()) {
            Store.Follow fl = f.follows.get(a.providerId);
            if (fl == null || !fl.receiveTrades || !f.receiveTrades || f == a) continue;
            long mine = f.open.stream().filter(x -> x.providerId == t.providerId).count();
            if (mine >= fl.maxOpenTrades) continue;
            f.open.add(st.copy(t, f, st.followLots(f, fl, t), fl.comboId));
            srv.stomp.pushTrades(f);
        }
        srv.stomp.pushTrades(a);
        return t;
    }

    /** Closes a trade (market ones are booked at the current rate, pending ones are cancelled) and its followers' copies. */
    void close(Store.Account a, Store.Trade t) {
        a.open.remove(t);
        if (t.market) {
            t.closePrice = st.closeRate(t);
            t.closeTime = System.currentTimeMillis();
            a.closed.add(t);
        }
        if (a.providerId != null && t.providerId == a.providerId) for (Store.Account f : st.accounts()) {
            if (f == a) continue;
            boolean changed = false;
            for (Store.Trade c : new ArrayList<>(f.open)) if (c.providerTicket == t.id) {
                f.open.remove(c);
                if (c.market) { c.closePrice = st.closeRate(c); c.closeTime = t.closeTime; f.closed.add(c); }
                changed = true;
            }
            if (changed) { srv.stomp.pushTrades(f); srv.stomp.pushStats(f, "FIN_DATA_CHANGE"); }
        }
        srv.stomp.pushTrades(a);
        srv.stomp.pushStats(a, "FIN_DATA_CHANGE");
    }

    private void closeCopies(Store.Account a, TradeFilter f) {
        for (Store.Trade t : new ArrayList<>(a.open)) if (f.test(t)) close(a, t);
    }

    /** One tick of the order book: pending orders fill when the price reaches them, stops and limits close positions. */
    void execute() {
        for (Store.Account a : st.accounts()) {
            if (a.providerId == null) continue;
            for (Store.Trade t : new ArrayList<>(a.open)) step(a, t);
        }
        for (Store.Account a : st.accounts()) {
            if (a.providerId != null) continue;
            for (Store.Trade t : new ArrayList<>(a.open)) if (st.traders.get(t.providerId) == null) step(a, t);
        }
    }

    private void step(Store.Account a, Store.Trade t) {
        Store.Pair p = st.pairs.get(t.pairId);
        double px = t.buy ? Prices.ask(p) : Prices.bid(p);
        if (!t.market) {
            boolean below = t.openPrice < Prices.mid(p, t.openTime);
            if (below ? px <= t.openPrice : px >= t.openPrice) {
                t.market = true;
                t.openTime = System.currentTimeMillis();
                for (Store.Account f : st.accounts()) for (Store.Trade c : f.open) if (c.providerTicket == t.id && c != t) { c.market = true; c.openTime = t.openTime; }
                srv.stomp.pushTrades(a);
            }
            return;
        }
        double cr = st.closeRate(t);
        boolean stopHit = t.stop > 0 && (t.buy ? cr <= t.stop : cr >= t.stop);
        boolean limitHit = t.limit > 0 && (t.buy ? cr >= t.limit : cr <= t.limit);
        if (stopHit || limitHit) close(a, t);
    }

    Object ratesTopic() {
        Map<String, Object> out = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        for (Store.Pair p : st.pairs.values())
            out.put(p.name, m("currency", p.name, "date", now, "feedGroupId", st.feedGroupId, "pipCost", round2(p.contractSize / p.pipMultiplier * st.quoteUsd(p)),
                    "interestBuy", -0.5, "interestSell", -0.3, "buyPrice", Prices.ask(p, now), "sellPrice", Prices.bid(p, now)));
        return out;
    }

    // ---- charts ----

    Object chart(Store.Trader t, String types, String timespan, int timeframe) {
        List<Object> series = new ArrayList<>();
        long from = timeframe >= 10000 ? 0 : System.currentTimeMillis() - timeframe * Store.DAY;
        boolean monthly = "MONTHLY".equals(timespan);
        for (String type : (types == null ? "TOTAL_PROFIT" : types).split(",")) {
            type = type.trim();
            List<Object> data = new ArrayList<>();
            Map<Object, double[]> buckets = new LinkedHashMap<>();
            double cum = 0, eq = t.startEquity, peak = eq;
            for (Store.Trade tr : t.closed) {
                if (tr.closeTime < from) { eq += st.pnlUsd(tr); peak = Math.max(peak, eq); continue; }
                double pips = st.pips(tr), money = st.pnlUsd(tr);
                eq += money; peak = Math.max(peak, eq);
                Object key;
                if (type.startsWith("CURRENCY_")) key = st.pairs.get(tr.pairId).name;
                else if (monthly) { java.time.LocalDate d = java.time.Instant.ofEpochMilli(tr.closeTime).atZone(java.time.ZoneOffset.UTC).toLocalDate().withDayOfMonth(1);
                    key = d.atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli(); }
                else key = tr.closeTime / Store.DAY * Store.DAY;
                double[] b = buckets.computeIfAbsent(key, k -> new double[8]);
                b[0] += pips; b[1] += money; b[2]++; if (money > 0) b[3]++; else if (money < 0) b[4]++; else b[5]++;
                b[6] = Math.max(b[6], (peak - eq) / peak * 100); b[7] = Math.max(b[7], peak - eq);
            }
            double best = -1e18, worst = 1e18;
            for (Map.Entry<Object, double[]> e : buckets.entrySet()) {
                double[] b = e.getValue();
                double y;
                switch (type) {
                    case "TOTAL_PROFIT": case "CLOSED_PROFIT": cum += b[0]; y = cum; break;
                    case "TOTAL_PROFIT_MONEY": case "CLOSED_PROFIT_MONEY": cum += b[1]; y = cum; break;
                    case "TOTAL_PROFIT_ROI": cum += b[1]; y = cum / t.startEquity * 100; break;
                    case "WIN_TRADES": y = b[3]; break;
                    case "LOSE_TRADES": y = b[4]; break;
                    case "BREAK_EVEN_TRADES": y = b[5]; break;
                    case "CURRENCY_CLOSED_PROFIT": y = b[0]; break;
                    case "CURRENCY_CLOSED_PROFIT_MONEY": y = b[1]; break;
                    case "CURRENCY_COUNT": y = b[2]; break;
                    case "BEST_TRADE": best = Math.max(best, b[0]); y = best; break;
                    case "WORST_TRADE": worst = Math.min(worst, b[0]); y = worst; break;
                    case "DRAWDOWN_DAILY": y = b[6]; break;
                    case "DRAWDOWN_DAILY_MONEY": y = b[7]; break;
                    case "OPEN_PROFIT": case "OPEN_PROFIT_MONEY": y = 0; break;
                    default: y = b[2];
                }
                data.add(m("x", e.getKey(), "y", round2(y)));
            }
            if (type.startsWith("OPEN_PROFIT")) {
                double op = 0;
                for (Store.Trade tr : t.open) op += type.endsWith("MONEY") ? st.pnlUsd(tr) : st.pips(tr);
                data.clear();
                data.add(m("x", System.currentTimeMillis(), "y", round2(op)));
            }
            series.add(m("type", type, "data", data));
        }
        return m("series", series);
    }

    // ---- registration and misc ----

    Object register(Server.Req r) {
        JsonObject o = r.obj();
        String email = str(o, "email", "");
        if (st.user(email) != null) throw new Server.ApiError(404, 5005);
        Store.User u = new Store.User();
        u.username = email; u.email = email; u.password = str(o, "password", "");
        u.fullName = (str(o, "name", "") + " " + str(o, "lastName", "")).trim();
        u.createdAt = System.currentTimeMillis();
        for (JsonElement e : st.seed.getAsJsonArray("countries"))
            if (e.getAsJsonObject().get("isoCode").getAsString().equalsIgnoreCase(str(o, "countryCode", ""))) u.countryId = e.getAsJsonObject().get("id").getAsInt();
        int zid = 0;
        for (Store.Account a : st.accounts()) zid = Math.max(zid, a.zuluAccountId);
        Store.Account a = st.newAccount(u, "GUEST", zid + 1, 0, 0, 1, 0, 100);
        a.pending = true;
        a.liveSignup = o.has("demo") && !o.get("demo").getAsBoolean();
        st.users.add(u);
        return m("zuluAccountId", a.zuluAccountId);
    }

    Store.Account newFollower(Server.Session ses, String type, int brokerId, int ccy, double deposit) {
        int zid = 0, bid = 0;
        for (Store.Account x : st.accounts()) { zid = Math.max(zid, x.zuluAccountId); bid = Math.max(bid, x.brokerAccountId); }
        Store.Account a = ses.account;
        if (a.type.equals("GUEST") && a.brokerAccountId == 0) {
            a.type = type; a.brokerAccountId = bid + 1; a.brokerId = brokerId; a.baseCurrencyId = ccy; a.deposit = deposit;
            a.pending = type.startsWith("LIVE");
            return a;
        }
        return st.newAccount(ses.user, type, zid + 1, bid + 1, brokerId, ccy, deposit, 100);
    }

    private void medium(Server.Req r, boolean on) {
        String id = str(r.obj(), "identifier", "");
        for (Store.Account a : r.auth(true).user.accounts) if (a.mediums.containsKey(id)) a.mediums.put(id, on);
    }

    static String str(JsonObject o, String k, String def) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : def; }

    static double num(JsonObject o, String k, double def) {
        try { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : def; } catch (Exception e) { return def; }
    }
}
