/*
 * Selection settings for a filter: whether more than one value may be chosen, and a string naming
 * the values.
 */
package com.privitec.controller.models.performance;

import com.privitec.controller.parser.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceFilterSelectionModel implements JsonSerializable<PerformanceFilterSelectionModel> {
    public boolean allowMultiple;
    public String values;

    public PerformanceFilterSelectionModel() {
    }

    /**
     * Both keys are required. A missing one throws JSONException, and allowMultiple may already be
     * set at that point.
     */
    @Override
    public PerformanceFilterSelectionModel fromJson(JSONObject jo) throws JSONException {
        this.allowMultiple = jo.getBoolean("allowMultiple");
        this.values = jo.getString("values");
        return this;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject out = new JSONObject();
        out.put("allowMultiple", this.allowMultiple);
        out.put("values", this.values);
        return out;
    }
}
