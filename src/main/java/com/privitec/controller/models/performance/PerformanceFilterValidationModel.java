/*
 * Validation settings for a filter: a number type and optional bounds. isRange reports whether
 * both bounds are present.
 */
package com.privitec.controller.models.performance;

import com.privitec.controller.parser.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceFilterValidationModel implements JsonSerializable<PerformanceFilterValidationModel> {
    public PerformanceFilterValidationType type;
    public Number from;
    public Number to;

    /**
     * One bound alone does not make a range: from 1 with to null gives false.
     */
    public boolean isRange() {
        return from != null && to != null;
    }

    public PerformanceFilterValidationModel() {
    }

    /**
     * Bounds are stored as Double even when type is Integer.
     */
    @Override
    public PerformanceFilterValidationModel fromJson(JSONObject jo) throws JSONException {
        this.type = PerformanceFilterValidationType.valueOf(jo.getString("type"));
        this.from = jo.has("from") ? jo.getDouble("from") : null;
        this.to = jo.has("to") ? jo.getDouble("to") : null;
        return this;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject out = new JSONObject();
        out.put("type", this.type.name());
        // A null bound removes the key rather than writing a value, so a bound absent on input
        // stays absent on output.
        out.put("from", this.from);
        out.put("to", this.to);
        return out;
    }
}
