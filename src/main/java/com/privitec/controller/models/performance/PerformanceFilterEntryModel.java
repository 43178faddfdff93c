/*
 * Base for filter entries that share a kind and a type key. Subclasses set both in their
 * constructors, call this toJson first and then add their own fields.
 */
package com.privitec.controller.models.performance;

import com.privitec.controller.parser.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PerformanceFilterEntryModel implements JsonSerializable<PerformanceFilterEntryModel> {
    public PerformanceFilterKind kind;
    public String type;

    public PerformanceFilterEntryModel() {
    }

    /**
     * kind must be set before this runs, since name() is called on it. Every subclass constructor
     * shown does set it.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject out = new JSONObject();
        out.put("kind", kind.name());
        out.put("type", type);
        return out;
    }
}
