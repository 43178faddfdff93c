/*
 * Turns a provider-detail JSON reply into a ThiModel. getThi reads the root's ProviderEntry,
 * TimeFramedStatistics, ProviderEntryExtendedProperties and AlsoKnownAsProviders sections in turn.
 * getThiSmall pulls just three summary values. Both methods catch every exception, print it and
 * return null, so malformed text or a missing required key yields null rather than a partial
 * model.
 */
package com.privitec.controller.parser;

import com.privitec.controller.enums.ProviderLiveStatus;
import com.privitec.controller.models.ThiModel;
import com.privitec.controller.models.ThiProviderAlsoKnownAsModel;
import com.privitec.controller.util.Format;
import com.privitec.controller.util.Validate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserThi
{
	/**
	 * Keys read with get* are required, and a missing one aborts the whole parse. Keys read with
	 * opt* fall back to org.json defaults: false, 0, an empty string, or NaN for doubles. A
	 * missing MaxDrawDownPercent is therefore stored as the string "NaN".
	 */
	public synchronized static ThiModel getThi(String string)
	{
		try
		{
			final ThiModel m = new ThiModel();
			
			final JSONObject root = new JSONObject(string);
			m.canPostComment = root.optBoolean("CanPostComment");
			JSONObject json = root.getJSONObject("ProviderEntry");
			m.providerName = json.getString("ProviderName");
			m.pipsProfit = json.getDouble("ProfitPips");
			m.moneyProfit = json.getDouble("ProfitMoney");
			// Open-position pips are rounded to one decimal by Validate.round before being kept as
			// text.
			m.openPositionsPips = String.valueOf(Validate.round(json.getDouble("ProfitPipsOpenPositions"), 1));
			m.trades = json.getInt("Trades");
			m.winningTrades = String.valueOf(json.getInt("WinningTrades"));
			// Rounded half up to a whole percent, e.g. 66.5 becomes 67.
			m.winningTradePercentage = (int) Math.round(json.getDouble("WinningTradesPercent"));
			m.averagePipsPerTrade = json.getDouble("AveragePipsPerTrade");
			m.averageTradeTime = json.getString("AverageTradeSecondsString");
			m.leverage = json.optInt("Leverage");
			m.maxDrawDownPercent = String.valueOf(json.optDouble("MaxDrawDownPercent"));
			m.overallDrawDownPercent = String.valueOf(json.optDouble("OverallDrawDownPerCent"));
			m.maxDrawnDownPips = String.valueOf(json.getDouble("OverallDrawDownPips"));
			m.maxDrawnDownMoney = String.valueOf(json.getDouble("OverallDrawDownMoney"));
			m.worstTrade = json.getDouble("WorstTrade");
			m.bestTrade = json.getDouble("BestTrade");
			m.followers = json.getString("Followers");
			m.hasLiveFollowers = json.getBoolean("HasLiveFollowers");
			m.balance = json.optDouble("Balance");
			m.weeks = json.getInt("TradingWeeks");
			m.amountFollowing = json.getString("AmountFollowing");
			m.tradingOwnMoney = ProviderLiveStatus.valueOf(json.getInt("IsLive"));
			m.maxOpenTrades = json.getString("MaxOpenTrades");
			m.isEA = json.getBoolean("IsEA");
			m.averageSlippage = json.getDouble("AverageSlippage");
			// NME arrives scaled by 100 and is divided back, e.g. 2500 becomes 25.0.
			m.necessaryMinimumEquity = json.getDouble("NME") / 100.0;
			m.brokerId = json.getInt("BrokerId");
			m.inactivityDays = json.getInt("InactivityDays");
			m.roi = json.optDouble("RorBasedRoi");
			m.ror = json.getDouble("ROR");
			// The timestamp is in seconds and is multiplied in long arithmetic to give
			// milliseconds.
			m.updatedOn = json.getLong("LastUpdatedTimestamp") * 1000;
			m.isRisky = json.getBoolean("IsRisky");
			m.currencySymbol = json.optString("BaseCurrencySymbol");
			m.currencyName = json.optString("BaseCurrencyName");
			m.liveInvestorsProfit = json.optDouble("UninterruptedLiveFollowerProfit");
			
			final JSONArray timeFrameStatisticsArray = root.getJSONArray("TimeFramedStatistics");
			
			for (int i = 0; i < timeFrameStatisticsArray.length(); i++)
			{
				JSONObject timeFrameJson = timeFrameStatisticsArray.getJSONObject(i);
				
				// Profits stay as text, and an entry without TotalProfit yields "0.0".
				final String value = timeFrameJson.optString("TotalProfit", "0.0");
				
				// Shorter time frames also fill the longer ones up to three months
				switch (timeFrameJson.getInt("TimeFrameId"))
				{
					// An entry with id 7 sets 1W, 1M and 3M. A later entry with id 30 then
					// overwrites 1M and 3M, so each field ends with the last matching entry in
					// array order. Unknown ids are ignored.
					case 1: m.totalProfit1D = value;
					case 7: m.totalProfit1W = value;
					case 30: m.totalProfit1M = value;
					case 90: m.totalProfit3M = value;
					break;
					case 180: m.totalProfit6M = value; break;
					case 365: m.totalProfit1Y = value; break;
					case 10000: m.totalProfitAll = value; break;
					default: break;
				}
			}
			
			json = root.getJSONObject("ProviderEntryExtendedProperties");
			m.strategyText = json.getString("Strategy");
			m.viewed = json.getString("Viewed");
			m.brokerAccountId = json.getInt("BrokerAccountId");
			m.zuluAccountId = json.optInt("ZuluAccountId");
			m.countryIsoCode = json.getString("CountryIsoCode");
			m.ranking = json.optInt("ZuluRank", 0);
			
			// Unlike the other keys this one starts lower-case, and its absence means false.
			m.isProfitSharingOnly = json.optBoolean("profitSharingTraderOnly", false);
			
			// Created before the array is read, so a provider with no aliases gets an empty list,
			// not null.
			m.alsoKnownAs = new ArrayList<>();
			
			final JSONArray alsoKnownAsJSONArray = root.getJSONArray("AlsoKnownAsProviders");
			
			for (int i = 0; i < alsoKnownAsJSONArray.length(); i++)
			{
				JSONObject alsoKnownAsJSONObject = alsoKnownAsJSONArray.getJSONObject(i);
				
				final ThiProviderAlsoKnownAsModel pakaModel = new ThiProviderAlsoKnownAsModel();
				
				pakaModel.providerId = alsoKnownAsJSONObject.getInt("ID");
				pakaModel.providerName = alsoKnownAsJSONObject.getString("Name");
				pakaModel.ranking = alsoKnownAsJSONObject.getString("Ranking");
				pakaModel.isRiskyProvider = alsoKnownAsJSONObject.getBoolean("IsRisky");
				
				m.alsoKnownAs.add(pakaModel);
			}
			
			return m;			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Parses only ProviderEntry and returns three strings in fixed order: profit pips formatted by
	 * Format.number with the pattern ###,##0.0, the maximum drawdown percent, and the trading
	 * weeks. The ThiModel only holds values in between.
	 */
	public synchronized static String[] getThiSmall(String string)
	{
		try
		{
			final ThiModel m = new ThiModel();
			
			JSONObject json = new JSONObject(string);
			json = json.getJSONObject("ProviderEntry");
			
			m.pipsProfit = json.getDouble("ProfitPips");
			m.maxDrawDownPercent = String.valueOf(json.getDouble("MaxDrawDownPercent"));
			
			return new String[]
			{
				Format.number("###,##0.0", m.pipsProfit),
				m.maxDrawDownPercent,
				json.getString("TradingWeeks")
			};
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
}
