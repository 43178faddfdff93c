/*
 * A filter entry carrying a single free-text value under the "text" key.
 */
package com.privitec.controller.models.performance;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceFilterEntryTextModel extends PerformanceFilterEntryModel {
    public String text;

    public PerformanceFilterEntryTextModel(String type) {
        this.kind = PerformanceFilterKind.Text;
        this.type = type;
    }

    @Override
    public PerformanceFilterEntryTextModel fromJson(JSONObject jo) throws JSONException {
        // getString throws JSONException when "text" is missing.
        this.text = jo.getString("text");
        return this;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject out = super.toJson();
        // A null text leaves the key out of the JSON object, and fromJson on that output would
        // then throw.
        out.put("text", this.text);
        return out;
    }
}
