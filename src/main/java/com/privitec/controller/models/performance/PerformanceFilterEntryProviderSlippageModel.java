/*
 * A range filter entry that also carries a set of broker ids. It reads and writes them as a JSON
 * integer array next to the inherited bounds.
 */
package com.privitec.controller.models.performance;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceFilterEntryProviderSlippageModel extends PerformanceFilterEntryRangeModel {
    public HashSet<Integer> brokers;

    public PerformanceFilterEntryProviderSlippageModel(String type) {
        // The inherited constructor set kind to Range, so it is replaced after the call returns.
        super(type);
        this.kind = PerformanceFilterKind.ProviderSlippage;
        this.brokers = new HashSet<>();
    }

    /**
     * Parses the bounds first, then adds broker ids. The set is not cleared, so a second fromJson
     * merges ids, and duplicates such as [3,3] collapse to one.
     */
    @Override
    public PerformanceFilterEntryProviderSlippageModel fromJson(JSONObject jo) throws JSONException {
        super.fromJson(jo);

        if (jo.has("brokers")) {
            JSONArray array = jo.getJSONArray("brokers");
            for (int i = 0; i < array.length(); i++) {
                brokers.add(array.getInt(i));
            }
        }
        return this;
    }

    /**
     * "brokers" is written even when the set is empty, as []. Element order follows HashSet
     * iteration, not the order in which ids were read.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject out = super.toJson();

        JSONArray array = new JSONArray();
        for (Integer broker : brokers) {
            array.put(broker);
        }
        out.put("brokers", array);
        return out;
    }
}
