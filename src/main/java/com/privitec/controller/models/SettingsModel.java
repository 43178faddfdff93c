/*
 * Keeps the account-wide settings and a portfolio of ProviderSettingsModel entries in a
 * SparseArray. It serializes them to a JSON string, either for every provider or for a single one.
 * Each provider is written in save form, so no scheme data is included.
 */
package com.privitec.controller.models;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains setting model
 *
 */
public class SettingsModel {
    /**
     * Starting balance
     */
    public double startingBalance;
    /**
     * Margin call
     */
    public double marginCall;
    /**
     * Account enabled
     */
    public boolean accountEnabled;
    /**
       General max total lots for all providers.
     */
    public double maxTotalLots;

    /**
     * Account risk value
     */
    public int riskValue = 50;

    protected SparseArray<ProviderSettingsModel> portfolio;

    public SettingsModel() {
        portfolio = new SparseArray<>();
    }

    public String getJSON() {
        return getJSON(-1);
    }

    /**
     * A providerId of -1 writes every portfolio entry; any other value writes only the entries
     * whose providerId matches, so an unknown id gives an empty "ps" array. Returns null if a
     * JSONException occurs.
     */
    public String getJSON(int providerId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bl", startingBalance);
            jsonObject.put("mcom", marginCall);
            jsonObject.put("ace", accountEnabled);
            jsonObject.put("mtl", maxTotalLots);
            jsonObject.put("rv", riskValue);
            JSONArray ps = new JSONArray();
            for (int i = 0; i < portfolio.size(); i++) {
                ProviderSettingsModel providerSettingsModel = portfolio.valueAt(i);
                if (providerId == -1 || providerId == providerSettingsModel.providerId) {
                    ps.put(providerSettingsModel.getJSON(true));
                }
            }
            jsonObject.put("ps", ps);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean existsInPortfolio(int providerId) {
        return portfolio.indexOfKey(providerId) >= 0;
    }

    /**
     * Returns the live array, not a copy, so changes made by callers alter this model.
     */
    public SparseArray<ProviderSettingsModel> getPortfolio() {
        return portfolio;
    }
}
