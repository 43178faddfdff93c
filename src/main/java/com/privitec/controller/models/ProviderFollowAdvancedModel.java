/*
 * Advanced settings for following a provider. toJson writes them as a flat JSON object of the
 * common fields plus a capital limit and a protection mode.
 */
package com.privitec.controller.models;

import com.privitec.model.CapitalProtectionMode;

import org.json.JSONException;
import org.json.JSONObject;

public class ProviderFollowAdvancedModel extends ProviderFollowCommonModel {
	public double zgCapitalMaxAmount = 0;
	/**
	 * Defaults to the Fixed mode's value, and zgCapitalMaxAmount defaults to 0, so both are sent
	 * even when unset.
	 */
	public int capitalProtectionModeId = CapitalProtectionMode.Fixed.getValue();

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("providerId", providerId);
		json.put("maxTrades", maxTrades);
		json.put("lots", lots);
		json.put("zgCapitalMaxAmount", zgCapitalMaxAmount);
		json.put("amountCalculationMethodId", amountCalculationMethodId);
		json.put("proRataPercent", proRataPercent);
		json.put("capitalProtectionModeId", capitalProtectionModeId);

		return json;
	}

	@Override
	public ProviderFollowAdvancedModel fromJson(JSONObject x) throws JSONException {
		return this;
	}

}
