/*
 * Follow settings shared by follow requests; defaults such as maxTrades -1 and
 * amountCalculationMethodId 1 are sent as they are unless a caller overrides them.
 */
package com.privitec.controller.models;

import com.privitec.controller.parser.JsonSerializable;

public abstract class ProviderFollowCommonModel implements JsonSerializable<ProviderFollowCommonModel> {
	public int providerId;
	public int maxTrades = -1;
	public double lots = 0;
	public int amountCalculationMethodId = 1;
	public double proRataPercent = 0;

}
