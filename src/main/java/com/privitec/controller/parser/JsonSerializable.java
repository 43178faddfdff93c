/*
 * Contract for models that fill themselves from a JSON object and write themselves back to one.
 */
package com.privitec.controller.parser;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonSerializable<T> {

    T fromJson(JSONObject jo) throws JSONException;

    JSONObject toJson() throws JSONException;

}
