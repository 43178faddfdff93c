/*
 * Holds one action of a scheme, with an id, a value, an enabled flag and a display text, read from
 * and written to JSON keys "id", "v", "en" and "t".
 */
package com.privitec.controller.models;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsZuluGuardActionModel {

    protected int id;
    public boolean enabled = false;
    public String text = "";
    protected int value;

    /**
     * If a key is missing, the exception is printed and the fields after it keep their defaults:
     * enabled false and text empty.
     */
    public SettingsZuluGuardActionModel(JSONObject action) {
        try {
            id = action.getInt("id");
            value = action.getInt("v");
            enabled = action.getBoolean("en");
            text = action.getString("t");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public JSONObject getJSON() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("v", value);
            jsonObject.put("t", text);
            jsonObject.put("en", enabled);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
