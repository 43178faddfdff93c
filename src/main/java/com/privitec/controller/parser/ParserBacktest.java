/*
 * Turns backtest responses into models: some methods parse a string they are given, and others
 * first fetch through CallsBacktest and then parse the reply. Every method is static and
 * synchronized on the class, so only one runs at a time, and the lock is held during any network
 * call. Each failure is printed and turned into a fixed return: null for models and progress, 0
 * for slippage, -1 for a saved id and false for delete. Payloads are read from under the key "d".
 */
package com.privitec.controller.parser;

import android.util.SparseArray;

import com.privitec.controller.calls.CallsBacktest;
import com.privitec.controller.models.BacktestSessionModel;
import com.privitec.controller.models.BacktestSimulationModel;
import com.privitec.controller.models.BacktestUserModel;
import com.privitec.controller.util.Validate;

import java.io.IOException;
import java.net.URISyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserBacktest {

    public synchronized static BacktestUserModel getUserInfo(String mData) {
        try {
            BacktestUserModel model;
            JSONObject object = new JSONObject(mData);
            JSONObject details = object.getJSONObject("d");
            model = new BacktestUserModel();
            // Lot sizes are divided by 10 before Validate.round with 2 places; a raw minlt of 1
            // gives 0.1.
            model.minLotSize = Validate.round(details.getDouble("minlt") / 10, 2);
            model.maxLotSize = Validate.round(details.getDouble("maxlt") / 10, 2);
            model.stepLotSize = Validate.round(details.getDouble("steplt") / 10, 2);
            model.currentBalance = Validate.round(details.getDouble("bl"), 2);
            model.baseCurrencyID = details.getInt("bc");
            model.leverage = details.getInt("lv");
            // The arrays are turned back into text because setData takes a string.
            model.baseCurrencies.setData(details.getJSONArray("bcs").toString());
            model.baseCurrencyPairs.setData(details.getJSONArray("cs").toString());
            return model;
        } catch (IllegalStateException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized static SparseArray<BacktestSessionModel> getBacktestSessions(String mData) {
        try {
            BacktestSessionModel model;
            JSONObject object = new JSONObject(mData);
            JSONArray array = object.getJSONArray("d");
            SparseArray<BacktestSessionModel> models = new SparseArray<>();
            for (int i = 0; i < array.length(); i++) {
                // Each session is built from its element and its index and stored under its sid,
                // so a repeated sid keeps only the last session.
                model = new BacktestSessionModel((JSONObject) array.get(i), i);
                models.put(model.sid, model);
            }
            return models;
        } catch (IllegalStateException | NullPointerException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Requests a single provider by sending {"providerIds":[providerId]} and reads the first
     * element of the reply's "d" array; an empty array makes get(0) throw, which yields 0.
     */
    public synchronized static double getSlippage(int providerId) {
        try {
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            array.put(providerId);
            object.put("providerIds", array);
            array = new JSONObject(CallsBacktest.get_Slippage(object.toString())).getJSONArray("d");
            JSONObject details = (JSONObject) array.get(0);
            // Takes the first non-zero value of slpt, slpb and slp, in that order. For slpt 0 and
            // slpb 1.25, slpb goes through Validate.round with 1 place. When both are zero, slp is
            // returned even if it is zero as well.
            if (Double.compare(details.getDouble("slpt"), 0) != 0)
                return Validate.round(details.getDouble("slpt"), 1);
            if (Double.compare(details.getDouble("slpb"), 0) != 0)
                return Validate.round(details.getDouble("slpb"), 1);
            return Validate.round(details.getDouble("slp"), 1);
        } catch (IllegalStateException | IOException | URISyntaxException | JSONException e) {
            e.printStackTrace();
            // A failure returns the same 0 as a genuine zero slippage, so callers cannot tell the
            // two apart.
            return 0;
        }
    }

    public synchronized static int getSave(String mData) {
        try {
            JSONObject object = new JSONObject(CallsBacktest.get_Save(mData));
            // Returns the id the server assigned to the saved session.
            return object.getJSONObject("d").getInt("sid");
        } catch (IllegalStateException | JSONException | URISyntaxException | IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public synchronized static Boolean getDelete(String mData) {
        try {
            JSONObject object = new JSONObject(CallsBacktest.get_Delete(mData));
            // The server's boolean is returned directly, so this method never returns null even
            // though its type is Boolean.
            return object.getBoolean("d");
        } catch (IllegalStateException | JSONException | IOException | URISyntaxException e) {
            e.printStackTrace();
            return false;
        }
    }

    public synchronized static BacktestSimulationModel getSimulation(String mData, String providerId, String providerName) {
        try {
            JSONObject object = new JSONObject(mData);
            // "d" holds the result as JSON text that is parsed a second time; when "d" is missing,
            // that second parse fails and the method returns null.
            String details = object.optString("d");
            object = new JSONObject(details);

            BacktestSimulationModel model = new BacktestSimulationModel();
            // A non-numeric providerId throws NumberFormatException, which is not among the caught
            // exceptions and reaches the caller.
            model.pid = Integer.parseInt(providerId);
            model.name = providerName;
            model.finalBalance = Validate.round(object.getDouble("bl"), 1);
            model.totalProviderTrades = object.getInt("tpt");
            model.tradesExecutedOnUser = object.getInt("tet");
            model.tradesClosedOnUser = object.getInt("tct");
            model.tradesClosedWithStop = object.getInt("tsc");
            model.tradesClosedWithLimit = object.getInt("tlc");
            model.marginCall = object.getBoolean("mc");

            // Both chart arrays are optional. Each point is a [seconds, value] pair whose time is
            // scaled to milliseconds, so [60, 12.5] adds a point at 60000.
            JSONArray array = object.optJSONArray("uchart");
            if (array != null)
                for (int i = 0; i < array.length(); i++) {
                    JSONArray linePoints = (JSONArray) array.get(i);
                    model.addUPoint(linePoints.getLong(0) * 1000, linePoints.getDouble(1));
                }

            array = object.optJSONArray("pchart");
            if (array != null)
                for (int i = 0; i < array.length(); i++) {
                    JSONArray linePoints = (JSONArray) array.get(i);
                    model.addPPoint(linePoints.getLong(0) * 1000, linePoints.getDouble(1));
                }
            return model;
        } catch (IllegalStateException | JSONException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized static String getProgress(String mData) {
        try {
            // Passes the raw response text through without parsing it.
            return CallsBacktest.get_Progress(mData);
        } catch (IllegalStateException | URISyntaxException | IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
