/*
 * A filter entry with no value of its own. Its presence alone carries the meaning, so only kind
 * and type are serialized.
 */
package com.privitec.controller.models.performance;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceFilterEntryBooleanModel extends PerformanceFilterEntryModel {

    public PerformanceFilterEntryBooleanModel(String type) {
        this.kind = PerformanceFilterKind.Boolean;
        this.type = type;
    }

    /**
     * Reads nothing. kind and type come from the constructor, and the inherited toJson writes just
     * those two.
     */
    @Override
    public PerformanceFilterEntryBooleanModel fromJson(JSONObject jo) throws JSONException {
        return this;
    }
}
