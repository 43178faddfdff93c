/*
 * Builds a JSONObject through chained put calls. A JsonSerializable value is stored as its
 * toJson() result and any other value as given. toString returns the JSON text.
 */
package com.privitec.controller.util;

import com.privitec.controller.parser.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder
{

	private JSONObject jo = new JSONObject();

	public JsonBuilder()
	{

	}

	public JsonBuilder put(String key, Object value) throws JSONException
	{
		if (value instanceof JsonSerializable) {
			jo.put(key, ((JsonSerializable)value).toJson());
		} else {
			jo.put(key, value);
		}
		return this;
	}

	@Override
	public String toString()
	{
		return this.jo.toString();
	}
}
