/*
 * A range filter entry that also carries a set of currency ids. They are read from and written to
 * a "currencies" integer array beside the inherited bounds.
 */
package com.privitec.controller.models.performance;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceFilterEntryWinPercentModel extends PerformanceFilterEntryRangeModel {
    public HashSet<Integer> currencies;

    public PerformanceFilterEntryWinPercentModel(String type) {
        super(type);
        // This replaces the Range kind that the super constructor assigned.
        this.kind = PerformanceFilterKind.WinPercent;
        this.currencies = new HashSet<>();
    }

    /**
     * Bounds are parsed first, then currency ids are added to the existing set. The set is never
     * cleared, so repeated calls merge ids.
     */
    @Override
    public PerformanceFilterEntryWinPercentModel fromJson(JSONObject jo) throws JSONException {
        super.fromJson(jo);

        if (jo.has("currencies")) {
            JSONArray array = jo.getJSONArray("currencies");
            for (int i = 0; i < array.length(); i++) {
                currencies.add(array.getInt(i));
            }
        }
        return this;
    }

    /**
     * "currencies" is written even when the set is empty. Ids appear in HashSet iteration order.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject out = super.toJson();
        JSONArray array = new JSONArray();
        for (Integer currency : currencies) {
            array.put(currency);
        }
        out.put("currencies", array);
        return out;
    }
}
