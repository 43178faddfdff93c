/*
 * Models one scheme: its mode id, state, a suggested value and a user value, an optional scheme
 * mode, and its actions keyed by action id. It is read from and written back to JSON with keys
 * "m", "s", "u", "sv", "v", "schm" and "a". setValue keeps the state and the enabled flags of the
 * actions consistent with the value, and getInfo turns the value and the enabled actions into
 * display text.
 */
package com.privitec.controller.models;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsZuluGuardSchemeModel {

    /**
     * Mode id that ProviderSettingsModel looks up to fill its "cpm" key.
     */
    public static final int CAPITAL_PROTECTION = 1;

    public static int ENABLED = 1;
    public static int SUSPENDED = 2;

    public static int ACTION_CLOSE_TRADES = 1;
    public static int ACTION_DISABLE_TRADER = 2;
    public static int ACTION_REPLACE_TRADER = 3;

    public int modeId; // action mode id
    protected int stateId; // is it enabled/suspended
    protected boolean uninitialized = false;
    public double suggestedValue = 0; // suggested value
    protected double value = 0; // value set by the user
    /**
     * Stays null when "schm" is absent, and getJSON then leaves "schm" out, so the key round-trips
     * only when present.
     */
    public Integer schemeMode;

    protected SparseArray<SettingsZuluGuardActionModel> actions = new SparseArray<>();

    public SettingsZuluGuardSchemeModel(JSONObject schemeInit) {
        try {
            modeId = schemeInit.getInt("m");
            stateId = schemeInit.getInt("s");
            uninitialized = schemeInit.getBoolean("u");
            suggestedValue = schemeInit.getDouble("sv");
            // "v" is optional and defaults to 0, while "sv" and "u" are required.
            value = schemeInit.optDouble("v",0);
            if(schemeInit.has("schm")) {
                schemeMode = schemeInit.getInt("schm");
            }
            JSONArray actionsJson = schemeInit.getJSONArray("a");
            for (int i = 0; i < actionsJson.length(); i++) {
                SettingsZuluGuardActionModel action = new SettingsZuluGuardActionModel(actionsJson.getJSONObject(i));
                // Actions are keyed by their id, so a repeated id keeps only the last action.
                actions.put(action.id, action);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject getJSON() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("m", modeId);
            jsonObject.put("s", stateId);
            jsonObject.put("u", uninitialized);
            jsonObject.put("sv", suggestedValue);
            jsonObject.put("v", value);
            if(schemeMode != null) {
                jsonObject.put("schm", schemeMode);
            }

            JSONArray actionsJson = new JSONArray();
            for (int i = 0; i < actions.size(); i++) {
                actionsJson.put(actions.valueAt(i).getJSON());
            }
            jsonObject.put("a", actionsJson);

            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A value of 0 or less suspends the scheme, stores 0 and disables every action; a positive
     * value, such as 25, marks it ENABLED, stores 25 and enables every action. Returns this so
     * calls can be chained.
     */
    public SettingsZuluGuardSchemeModel setValue(double value) {
        if (value <= 0) {
            stateId = SUSPENDED;
            this.value = 0;

            for (int i = 0; i < actions.size(); i++) {
                actions.valueAt(i).enabled = false;
            }
        } else {
            stateId = ENABLED;
            this.value = value;

            for (int i = 0; i < actions.size(); i++) {
                actions.valueAt(i).enabled = true;
            }
        }
        return this;
    }

    public double getValue() {
        return value;
    }

    /**
     * Builds the value followed by one line per enabled action, in the fixed order close, disable,
     * replace; for a value of 20 with only close enabled, the result is "20.0\n- " plus the close
     * action's text. All three action ids must be present in actions.
     */
    public String getInfo() {
        return value +
                (actions.get(ACTION_CLOSE_TRADES).enabled ? "\n- " + actions.get(ACTION_CLOSE_TRADES).text : "") +
                (actions.get(ACTION_DISABLE_TRADER).enabled ? "\n- " + actions.get(ACTION_DISABLE_TRADER).text : "") +
                (actions.get(ACTION_REPLACE_TRADER).enabled ? "\n- " + actions.get(ACTION_REPLACE_TRADER).text : "")
                ;
    }
}
