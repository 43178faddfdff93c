/*
 * Turns JSON text into trade-history models and id-to-name lookup tables. getHistory and
 * getThiHistory each build one HistoryTradeModel per element of a trades array. They fill largely
 * the same model fields, the first from long key names and the second from short ones.
 * getProviders and getCurrencies each map an array of id/name objects into a SparseArray. All four
 * methods are static and synchronized on the class, keep no state between calls, and return null
 * instead of a partial result when parsing fails.
 */
package com.privitec.controller.parser;

import android.util.SparseArray;

import com.privitec.controller.enums.TradeAction;
import com.privitec.controller.models.HistoryTradeModel;
import com.privitec.controller.util.Format;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserHistory {

    /**
     * Expects an object whose "trades" array holds one object per trade. Every key read with a get
     * method is required: if any element lacks one or has the wrong type, JSONException jumps to
     * the catch and the whole call yields null. A caller therefore gets either every trade or
     * none.
     */
    public static synchronized ArrayList<HistoryTradeModel> getHistory(String stream) {
        try {
            ArrayList<HistoryTradeModel> models = new ArrayList<>();
            JSONObject jsonData = new JSONObject(stream);
            JSONArray jsonArray = jsonData.getJSONArray("trades");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonResObject = jsonArray.getJSONObject(i);
                HistoryTradeModel model = new HistoryTradeModel();
                model.id = jsonResObject.getString("id");
                model.providerTicket = jsonResObject.getString("providerTicket");
                model.providerId = jsonResObject.getString("providerId");
                model.providerName = jsonResObject.getString("providerName");
                model.netpnl = jsonResObject.getString("netPnL");
                model.tradeId = jsonResObject.getString("tradeId");
                model.tradeType = TradeAction.valueOfIgnoreCase(jsonResObject.getString("buy"));
                // getInt is strict here, so a missing currencyId fails the whole parse;
                // getThiHistory reads the same field with optInt instead.
                model.currencyId = jsonResObject.getInt("currencyId");
                model.currencyName = jsonResObject.getString("currencyName");
                // The timestamp is multiplied by 1000 before formatting, so 12 becomes 12000.
                // Because getLong returns a long, the product does not wrap the way int arithmetic
                // would for large values.
                model.dateOpenString = Format.date(Format.datetimefull, jsonResObject.getLong("dateOpenTimestamp") * 1000);
                model.dateCloseString = Format.date(Format.datetimefull, jsonResObject.getLong("dateClosedTimestamp") * 1000);
                // Both the formatted text and the raw scaled value are kept; the raw value reads
                // the key a second time and uses the same scaling as the string above.
                model.dateOpen = jsonResObject.getLong("dateOpenTimestamp") * 1000;
                model.dateClose = jsonResObject.getLong("dateClosedTimestamp") * 1000;
                model.open = jsonResObject.getString("priceOpen");
                model.close = jsonResObject.getString("priceClosed");
                model.amount = jsonResObject.getString("amount");
                model.lots = jsonResObject.getDouble("lots");
                model.highestProfit = jsonResObject.getString("highestProfit");
                model.worstDrawdown = jsonResObject.getString("worstDrawdown");
                model.pips = jsonResObject.getString("pips");
                model.interest = jsonResObject.getString("interest");
                model.brokerTicket = jsonResObject.getString("brokerTicket");
                model.accumulatedPips = jsonResObject.getDouble("accumulatedPips");
                model.accumulatedProfit = jsonResObject.getDouble("accumulatedProfit");
                model.gross_pnl = jsonResObject.getString("grossPnL");
                model.commission = jsonResObject.getString("commission");
                model.transaction_currency = jsonResObject.getString("transactionCurrency");

                models.add(model);
            }
            return models;
        } catch (AssertionError | IllegalStateException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Input is a bare JSON array, not an object, of entries with an integer "id" and a string
     * "name". SparseArray.put replaces an existing key, so with duplicate ids the last entry wins.
     * An empty array gives an empty map, not null.
     */
    public static synchronized SparseArray<String> getProviders(String stream) {
        try {
            SparseArray<String> models = new SparseArray<>();
            JSONArray jsonArray = new JSONArray(stream);
            for (int i = 0; i < jsonArray.length(); i++) {
                models.put(jsonArray.getJSONObject(i).getInt("id"), jsonArray.getJSONObject(i).getString("name"));
            }
            return models;
        } catch (IllegalStateException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same mapping as getHistory, but for a compact payload nested twice under "d" (outer object,
     * then its "d" array) with abbreviated keys, e.g. "pt" for providerTicket and "do"/"dc" for
     * the open and close timestamps.
     */
    public static synchronized ArrayList<HistoryTradeModel> getThiHistory(String stream) {
        try {
            ArrayList<HistoryTradeModel> models = new ArrayList<>();
            JSONObject jsonData = new JSONObject(stream);
             JSONObject jsonObject= jsonData.getJSONObject("d");
             JSONArray jsonArray =jsonObject.getJSONArray("d");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonResObject = jsonArray.getJSONObject(i);
                HistoryTradeModel model = new HistoryTradeModel();
                model.id = jsonResObject.getString("id");
                model.providerTicket = jsonResObject.getString("pt");
                model.providerId = jsonResObject.getString("pid");
                model.providerName = jsonResObject.getString("pn");
                model.netpnl = jsonResObject.getString("npnl");
                model.tradeId = jsonResObject.getString("tid");
                model.tradeType = TradeAction.valueOfIgnoreCase(jsonResObject.getString("buy"));
                // optInt returns 0 when "cid" is missing or not numeric, so this field alone
                // cannot fail the parse here.
                model.currencyId = jsonResObject.optInt("cid");
                model.currencyName = jsonResObject.getString("cn");
                // currencySymbol is filled only by this method; models from getHistory leave it
                // untouched.
                model.currencySymbol = jsonResObject.getString("cs");
                model.dateOpenString = Format.date(Format.datetimefull, jsonResObject.getLong("do") * 1000);
                model.dateCloseString = Format.date(Format.datetimefull, jsonResObject.getLong("dc") * 1000);
                model.dateOpen = jsonResObject.getLong("do") * 1000;
                model.dateClose = jsonResObject.getLong("dc") * 1000;
                model.open = jsonResObject.getString("po");
                model.close = jsonResObject.getString("pc");
                model.amount = jsonResObject.getString("am");
                model.lots = jsonResObject.getDouble("lo");
                model.highestProfit = jsonResObject.getString("hp");
                model.worstDrawdown = jsonResObject.getString("wdd");
                model.pips = jsonResObject.getString("pips");
                model.interest = jsonResObject.getString("int");
                model.brokerTicket = jsonResObject.getString("bt");
                model.accumulatedPips = jsonResObject.getDouble("apips");
                model.accumulatedProfit = jsonResObject.getDouble("apnl");
                model.gross_pnl = jsonResObject.getString("gpnl");
                model.commission = jsonResObject.getString("cm");
                model.transaction_currency = jsonResObject.getString("tc");

                models.add(model);
            }
            return models;
        } catch (AssertionError | IllegalStateException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Same logic and input shape as getProviders: an array of id/name objects, where duplicate ids
     * keep the last name.
     */
    public static synchronized SparseArray<String> getCurrencies(String stream) {
        try {
            SparseArray<String> models = new SparseArray<>();
            JSONArray jsonArray = new JSONArray(stream);
            for (int i = 0; i < jsonArray.length(); i++) {
                models.put(jsonArray.getJSONObject(i).getInt("id"), jsonArray.getJSONObject(i).getString("name"));
            }
            return models;
        } catch (IllegalStateException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
