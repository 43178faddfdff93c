/*
 * Holds a user's name parts and country id, and serializes them to JSON for JsonSerializable.
 */
package com.privitec.controller.models;

import com.privitec.controller.parser.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoModel implements JsonSerializable<UserInfoModel> {
    public String firstName;
    public String lastName;
    public String middleName;
    public String courtesyTitle;
    public int countryId;

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        // Null names are written as JSONObject.NULL, so each key is present with a JSON null
        // instead of being dropped, as a plain null put would do. countryId is always written.
        jo.put("firstName", (firstName == null ? JSONObject.NULL : firstName));
        jo.put("lastName", (lastName == null ? JSONObject.NULL : lastName));
        jo.put("middleName", (middleName == null ? JSONObject.NULL : middleName));
        jo.put("courtesyTitle", (courtesyTitle == null ? JSONObject.NULL : courtesyTitle));
        jo.put("countryId", countryId);
        return jo;
    }

    @Override
    public UserInfoModel fromJson(JSONObject jo) throws JSONException {
        return this;
    }
}
