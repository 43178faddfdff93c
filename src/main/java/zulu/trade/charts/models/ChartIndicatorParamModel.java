/*
 * Maps each top-level key of an indicator's parameter JSON to a list of named numbers, and toJSON
 * writes that map back in the same shape. For example, {"period":14} becomes period→[period=14]
 * and is written back as 14.
 */
package zulu.trade.charts.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parameters of an indicator, as JSON {"period": 14, "macd": {"fast": 12, "slow": 26}}: a number
 * gives one Param named like its key, an object gives one Param per entry.
 */
public class ChartIndicatorParamModel {

    /**
     * Each list is in the order the JSON object's keys iterated.
     */
    public HashMap<String, ArrayList<Param>> params = new HashMap<>();

    public ChartIndicatorParamModel(String json) {
        // A null json leaves the map empty.
        if (json == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                ArrayList<Param> list = new ArrayList<>();
                JSONObject values = object.optJSONObject(key);
                // Any non-object value becomes one Param read by optDouble with fallback 0.
                if (values == null) {
                    list.add(new Param(key, object.optDouble(key, 0)));
                } else {
                    Iterator<String> names = values.keys();
                    while (names.hasNext()) {
                        String name = names.next();
                        list.add(new Param(name, values.optDouble(name, 0)));
                    }
                }
                params.put(key, list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject toJSON() {
        JSONObject object = new JSONObject();
        try {
            for (String key : params.keySet()) {
                ArrayList<Param> list = params.get(key);
                // A single entry named like its key is written as a plain number. This means a
                // one-entry object such as {"macd":{"macd":5}} also comes back as "macd":5.
                if (list.size() == 1 && key.equals(list.get(0).name)) {
                    object.put(key, list.get(0).value);
                } else {
                    JSONObject values = new JSONObject();
                    for (Param p : list) {
                        values.put(p.name, p.value);
                    }
                    object.put(key, values);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public static class Param {
        public String name;
        public double value;

        public Param(String name, double value) {
            this.name = name;
            this.value = value;
        }
    }
}
