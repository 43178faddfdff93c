/*
 * Holds one user-facing message read from JSON: a status level, a display type and the text.
 * Callers fill it through fromJson and then read the public fields.
 */
package com.privitec.controller.models;

import com.privitec.controller.parser.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserMessageModel implements JsonSerializable<UserMessageModel> {
    /**
     * Values used for status. Debug is the only negative one.
     */
    public static final int Info = 0;
    public static final int Success = 1;
    public static final int Warning = 2;
    public static final int Error = 3;
    public static final int Critical = 4;
    public static final int Debug = -1;
    /**
     * Values used for type. They overlap numerically with the status codes, so the field a value
     * sits in decides its meaning.
     */
    public static final int Label = 3;
    public static final int Popup = 1;
    public static final int Notification = 2;

    /**
     * These defaults stay in place only when fromJson is never called.
     */
    public int status = Error;
    public int type = Notification;
    public String msg;

    @Override
    public UserMessageModel fromJson(JSONObject jo) throws JSONException {
        // The keys are read in order, so a missing "t" or "m" throws JSONException after the
        // earlier fields have already been overwritten.
        status = jo.getInt("s");
        type = jo.getInt("t");
        msg = jo.getString("m");
        return this;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return null;
    }

}
