/*
 * A filter entry holding a set of chosen integer ids. It is read from and written to a
 * "selections" JSON array.
 */
package com.privitec.controller.models.performance;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceFilterEntrySelectionModel extends PerformanceFilterEntryModel {

    public HashSet<Integer> selections;

    public PerformanceFilterEntrySelectionModel(String type) {
        this.type = type;
        this.kind = PerformanceFilterKind.Selection;
        this.selections = new HashSet<>();
    }

    /**
     * A missing "selections" key leaves the set as it was. Ids are added without clearing, so
     * repeated calls accumulate, and duplicates collapse.
     */
    @Override
    public PerformanceFilterEntrySelectionModel fromJson(JSONObject jo) throws JSONException {
        if (jo.has("selections")) {
            JSONArray array = jo.getJSONArray("selections");
            for (int i = 0; i < array.length(); i++) {
                selections.add(array.getInt(i));
            }
        }
        return this;
    }

    /**
     * The array is always written, [] when nothing is selected. Its order follows HashSet
     * iteration.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject out = super.toJson();

        JSONArray array = new JSONArray();
        for (Integer value : selections) {
            array.put(value);
        }
        out.put("selections", array);
        return out;
    }
}
