/*
 * Parses one calendar event from a compact JSON object, serves it to a section list as an Item,
 * and writes it back with the same keys through getJson.
 */
package com.privitec.controller.models;

import org.json.JSONException;
import org.json.JSONObject;

import zulu.trade.uielements.sectionlist.Item;

public class CalendarEventModel implements Item {

    public String title = "";
    public String currency = "";
    public String previous = "";
    public String forecast = "";
    public String actual = "";

    public int ID = 0;
    public int impact = 0;
    public int resIndicator = 0;
    public long timestamp = 0;
    public boolean isUpcoming = false;

    /**
     * Every key except upcoming is required, and a missing one makes the constructor throw
     * JSONException. The value of d is in seconds and is stored in milliseconds, so 90 becomes
     * 90000.
     */
    public CalendarEventModel(String jsonString) throws JSONException {
        final JSONObject jsObject = new JSONObject(jsonString);

        ID = jsObject.getInt("id");//id
        title = jsObject.getString("t");//t
        impact = jsObject.getInt("i");//i
        timestamp = jsObject.getLong("d") * 1000;//d
        // The value Global is shortened to GLB, so getJson writes GLB back rather than Global.
        if (jsObject.getString("c").equals("Global"))//c
            currency = "GLB";
        else
            currency = jsObject.getString("c");
        previous = jsObject.getString("p");//p
        forecast = jsObject.getString("f");//f
        actual = jsObject.getString("a");//a
        resIndicator = jsObject.getInt("ar");
        isUpcoming = jsObject.optBoolean("upcoming", false);
    }

    public String getJson() {
        final JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("id", ID);
            jsObj.put("t", title);
            jsObj.put("i", impact);
            // This writes timestamp back in seconds, matching what the constructor reads from "d".
            jsObj.put("d", timestamp / 1000);
            jsObj.put("c", currency);
            jsObj.put("p", previous);
            jsObj.put("f", forecast);
            jsObj.put("a", actual);
            jsObj.put("ar", resIndicator);//ar
            jsObj.put("upcoming", isUpcoming);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj.toString();
    }

    /**
     * Maps impact values 1 to 3 to a three-letter code; any other value, including the default 0,
     * gives NON.
     */
    public String getImpact() {
        switch (impact) {
            case 1:
                return "LOW";
            case 2:
                return "MED";
            case 3:
                return "HIG";
            default:
                return "NON";

        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getId() {
        return ID;
    }

    /**
     * The same type code is reported to the section list for every event.
     */
    @Override
    public int getType() {
        return -10;
    }

    
}
