/*
 * A filter entry with optional lower and upper numeric bounds. Other entry types extend it and add
 * their own fields after these.
 */
package com.privitec.controller.models.performance;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceFilterEntryRangeModel extends PerformanceFilterEntryModel {
    public Double from;
    public Double to;

    public PerformanceFilterEntryRangeModel(String type) {
        this.kind = PerformanceFilterKind.Range;
        this.type = type;
    }

    @Override
    public PerformanceFilterEntryRangeModel fromJson(JSONObject jo) throws JSONException {
        // Absent keys become null: {"from":5} gives from 5.0 and to null, and toJson then writes
        // only "from".
        this.from = jo.has("from") ? jo.getDouble("from") : null;
        this.to = jo.has("to") ? jo.getDouble("to") : null;
        return this;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject out = super.toJson();
        if (from != null)
            out.put("from", from);
        if (to != null)
            out.put("to", to);
        return out;
    }
}
