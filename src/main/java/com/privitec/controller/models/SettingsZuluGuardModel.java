/*
 * Holds a provider's schemes in a SparseArray keyed by modeId, together with pid and bid values.
 * It builds them from the "s" array, writes either all of them or one of them back to JSON, and
 * can suspend every scheme at once. getScheme gives callers direct access to a scheme for editing.
 */
package com.privitec.controller.models;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsZuluGuardModel {

    protected int pid = 0;
    protected int bid = 0;
    protected SparseArray<SettingsZuluGuardSchemeModel> schemes;

    /**
     * A repeated modeId replaces the earlier scheme; on a JSONException, the schemes parsed before
     * the error are kept and parsing stops.
     */
    public SettingsZuluGuardModel(JSONObject zgtsInit) {
        schemes = new SparseArray<>();
        try {
            bid = zgtsInit.getInt("bid");
            pid = zgtsInit.getInt("pid");
            JSONArray schemesJson = zgtsInit.getJSONArray("s");
            for (int i = 0; i < schemesJson.length(); i++) {
                SettingsZuluGuardSchemeModel scheme = new SettingsZuluGuardSchemeModel(schemesJson.getJSONObject(i));
                schemes.put(scheme.modeId, scheme);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public SettingsZuluGuardModel() {
        schemes = new SparseArray<>();
    }

    public JSONObject getJSON(int conditionId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pid", pid);
            jsonObject.put("bid", bid);

            JSONArray schemesJsons = new JSONArray();

            // An id that matches no scheme, such as -1, writes all schemes; a matching id writes
            // only that scheme.
            if (schemes.indexOfKey(conditionId) < 0) {
                for (int i = 0; i < schemes.size(); i++) {
                    schemesJsons.put(schemes.valueAt(i).getJSON());
                }
            } else {
                schemesJsons.put(schemes.get(conditionId).getJSON());
            }
            jsonObject.put("s", schemesJsons);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Setting each value to 0 marks every scheme SUSPENDED and disables all of its actions.
     */
    public void disable() {
        for (int i = 0; i < schemes.size(); i++) {
            schemes.valueAt(i).setValue(0);
        }
    }

    /**
     * Returns null when no scheme has this mode id.
     */
    public SettingsZuluGuardSchemeModel getScheme(int modeId) {
        return schemes.get(modeId);
    }

    public int getProviderId() {
        return pid;
    }
}
