/*
 * A range filter entry with an optional integer timeframe added on top of the from/to bounds.
 */
package com.privitec.controller.models.performance;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceFilterEntryMaxOpenTradesModel extends PerformanceFilterEntryRangeModel {
    public Integer timeframe;

    public PerformanceFilterEntryMaxOpenTradesModel(String type) {
        // The super constructor sets kind to Range. This line must come after it to override that.
        super(type);
        this.kind = PerformanceFilterKind.MaxOpenTrades;
    }

    @Override
    public PerformanceFilterEntryMaxOpenTradesModel fromJson(JSONObject jo) throws JSONException {
        super.fromJson(jo);
        // Null when the key is absent, and toJson then omits it, so a missing timeframe stays
        // missing across a round trip.
        timeframe = jo.has("timeframe") ? jo.getInt("timeframe") : null;
        return this;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject out = super.toJson();
        if (timeframe != null)
            out.put("timeframe", timeframe);
        return out;
    }
}
