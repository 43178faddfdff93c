/*
 * Describes one available filter: its name, type key and kind, plus optional validation and
 * selection settings. Both optional parts are parsed into their own models and written back only
 * when present.
 */
package com.privitec.controller.models.performance;

import com.privitec.controller.parser.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceFilterModel implements JsonSerializable<PerformanceFilterModel> {
    public String name;
    public String type;
    public PerformanceFilterKind kind;
    public PerformanceFilterValidationModel validation;
    public PerformanceFilterSelectionModel selection;

    public PerformanceFilterModel() {
    }

    @Override
    public PerformanceFilterModel fromJson(JSONObject jo) throws JSONException {
        this.name = jo.getString("name");
        this.type = jo.getString("type");
        // valueOf throws IllegalArgumentException when the string matches no PerformanceFilterKind
        // constant.
        this.kind = PerformanceFilterKind.valueOf(jo.getString("kind"));
        // Both nested objects are null when their key is absent, and toJson skips null ones, so
        // absence survives a round trip.
        this.validation = jo.has("validation") ? new PerformanceFilterValidationModel().fromJson(jo.getJSONObject("validation")) : null;
        this.selection = jo.has("selection") ? new PerformanceFilterSelectionModel().fromJson(jo.getJSONObject("selection")) : null;
        return this;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject out = new JSONObject();
        out.put("name", name);
        out.put("type", type);
        out.put("kind", kind.name());
        if (validation != null) {
            out.put("validation", validation.toJson());
        }
        if (selection != null) {
            out.put("selection", selection.toJson());
        }
        return out;
    }
}
