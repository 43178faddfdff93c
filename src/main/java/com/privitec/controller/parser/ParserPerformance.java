/*
 * Converts a JSON reply whose "d" array lists signal providers into PerformanceProviderModel
 * objects, one per element, in array order. Compact keys are mapped to named fields, some integer
 * flags become booleans and one amount is rescaled. Any required key that is missing or has the
 * wrong type makes the whole call return null.
 */
package com.privitec.controller.parser;

import com.privitec.controller.enums.ProviderLiveStatus;
import com.privitec.controller.models.PerformanceProviderModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserPerformance {

    public static synchronized ArrayList<PerformanceProviderModel> parsePerformance(String data) {
        try {
            ArrayList<PerformanceProviderModel> models = new ArrayList<>();

            JSONObject jsonData = new JSONObject(data);

            JSONArray array = jsonData.getJSONArray("d");
            for (int i = 0; i < array.length(); i++) {
                JSONObject resJson = array.getJSONObject(i);

                PerformanceProviderModel model = new PerformanceProviderModel();
                model.providerId = resJson.getInt("id");
                model.providerName = resJson.getString("n2");
                model.brokerId = resJson.getInt("br");
                model.brokerName = resJson.getString("brn");
                model.brokerAccountId = resJson.getInt("bid");
                model.countryIsoCode = resJson.getString("cc");
                model.ranking = resJson.getInt("ra");
                model.weeks = resJson.getInt("tw");
                model.followers = resJson.getString("fo");
                model.roi = resJson.getDouble("rorBasedRoi");
                model.strategyText = resJson.getString("s");
                model.winningTrades = resJson.getInt("wnt");
                model.winningTradePercentage = resJson.getDouble("w");
                // Flags compare against 1 exactly, so 1 gives true and 0 or any other number gives
                // false; "e" and "c" below follow the same rule.
                model.hasLiveFollowers = resJson.getInt("hlf")==1;
                model.amountFollowing = resJson.getString("af");
                // optDouble returns NaN when the key is missing, so liveInvestorsProfit, and
                // balance below, can be NaN instead of failing the parse. optInt and optString
                // give 0 and an empty string in the same case.
                model.liveInvestorsProfit = resJson.optDouble("unIntPr");
                // points gets a fresh list filled from "gd" in array order; an empty gd leaves it
                // empty.
                model.points = new ArrayList<>();
                JSONArray gd = resJson.getJSONArray("gd");
                for (int y = 0; y < gd.length(); y++) {
                    model.points.add(gd.getDouble(y));
                }
                model.trades = resJson.getInt("t");
                model.maxOpenTrades = resJson.getString("mot");
                model.bestTrade = resJson.getDouble("bt");
                model.worstTrade = resJson.getDouble("wt");
                model.averageTradeTime = resJson.getString("at");
                model.averageWorstTrade = resJson.getDouble("awt");
                model.rating = resJson.getInt("ar");
                model.pipsProfit = resJson.getDouble("ppv");
                model.averagePipsPerTrade = resJson.getDouble("ap");
                model.maxDrawnDownPips = resJson.getString("dp");
                model.maxDrawDownPercent = resJson.getString("dc");
                model.overallDrawDownPercent = resJson.optString("ovdc");
                model.ror = resJson.getDouble("ror");
                // Divided by 100 in double arithmetic, so 2500 becomes 25.0.
                model.necessaryMinimumEquity = resJson.getDouble("nme")/100;
                model.isEA = resJson.getInt("e")==1;
                // A missing "psto" counts as false.
                model.isProfitSharingOnly = resJson.optBoolean("psto",false);
                model.economicEventTrader = resJson.getInt("c") == 1;
                model.tradingOwnMoney = ProviderLiveStatus.valueOf(resJson.getInt("l"));
                model.balance = resJson.optDouble("blnc");
                model.leverage = resJson.optInt("lvrg");
                model.currencySymbol = resJson.optString("cSymbol");
                models.add(model);
            }
            return models;
        } catch (IllegalStateException | JSONException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }
}
