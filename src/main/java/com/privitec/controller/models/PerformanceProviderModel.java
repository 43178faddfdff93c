/*
 * Plain record of a provider's performance statistics for display, adding to the id and name from
 * ProviderBaseModel. Some figures are numbers and others are kept as strings. points holds a
 * series of values and starts empty.
 */
package com.privitec.controller.models;

import com.privitec.controller.enums.ProviderLiveStatus;

import java.util.ArrayList;

public class PerformanceProviderModel extends ProviderBaseModel {
	public double balance;
	public int ranking;
	public ProviderLiveStatus tradingOwnMoney;
	public double worstTrade;
	public double bestTrade;
	public double moneyProfit;
	public double pipsProfit;
	public double liveInvestorsProfit;
	public double winningTradePercentage;
	public int rating;
	public int weeks;
	public int trades;
	public int winningTrades;
	public double ror;
	public double roi;
	public String followers;
	public String maxDrawnDownPips;
	public String maxOpenTrades;
	public String averageTradeTime;
	public String maxDrawDownPercent;
	public double averageWorstTrade;
	public double averagePipsPerTrade;
	public String overallDrawDownPercent;
	public String maxDrawnDownMoney;
	public String amountFollowing;
	public ArrayList<Double> points = new ArrayList<>();
	public String strategyText;
	public String currencyName;
	public String currencySymbol;
	public String countryIsoCode;
	public double necessaryMinimumEquity;
	public int brokerId;
	public int brokerAccountId;
	public String brokerName;
	/**
	 * Boxed, so it stays null until assigned.
	 */
	public Integer leverage;
	public boolean isEA;
	public boolean economicEventTrader;
	public boolean isRisky;
	public boolean hasLiveFollowers;
	public boolean isProfitSharingOnly;

}
