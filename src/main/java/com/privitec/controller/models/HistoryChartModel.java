/*
 * Collects the settings of a history chart and renders them as a URL query string for the chart
 * request. Callers set the public fields and call setId with the provider or currency id. toString
 * turns these into a chart code, the id lists, the date range and the hour offset of the
 * configured time zone.
 */
package com.privitec.controller.models;

import com.privitec.app.AppConfig;
import com.privitec.controller.util.Format;

import java.util.ArrayList;

public class HistoryChartModel {

	public static final int ALL = -1;
	public static final int COMPARE = -2;
	public static final int MANUAL = 0;

	public static enum GroupBy {
		Traders, Currencies
	}

	public static enum Chart {
		Pips, Profit
	}

	public static enum Timeframe {
		Daily, Monthly
	}

	public static enum Type {
		Overall(-3), ProfitForEachTrader(-2);

		private int value;

		private Type(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}
	};

	public int bid;
	public String from;
	public String to;
	public String legend;
	public int period = Integer.MAX_VALUE;

	public String culture;
	public String currency;
	public String currencySymbol;
	public boolean isEquity = false;
	public boolean isDashboard = false;

	public Chart chart = Chart.Profit;

	public Timeframe timeframe = Timeframe.Daily;

	public Type type = Type.Overall;
	public GroupBy groupBy = GroupBy.Traders;

	private ArrayList<Integer> pids = new ArrayList<>();
	private ArrayList<Integer> cids = new ArrayList<>();

	/**
	 * Replaces both id lists with this single id, placed by the current groupBy, so groupBy must
	 * be set before this call. Under Currencies the provider list stays empty, and showAll then
	 * returns true.
	 */
	public void setId(int value) {
		pids.clear();
		cids.clear();

		if (groupBy == GroupBy.Traders) pids.add(value);
		else cids.add(value);
	}

	/**
	 * An empty provider list or a first id of -1 (ALL) means there is no provider filter.
	 */
	public boolean showAll() {
		return pids.size() == 0 || pids.get(0) == -1;
	}

	public boolean showManual() {
		return pids.size() != 0 && pids.get(0).intValue() == MANUAL;
	}

	@Override
	public String toString() {
		final String showHistoryItems = "hs";
		final String showForexEquityPerDay = "fepd";
		final String showTradesPercent = "tp";
		final String showTradesProviderPercent = "tpp";
		final String showHistoryAndManualFilter = "hm";
		final String showHistoryMonthlyAndManualFilter = "hma";

		// Builds the chart code g. ProfitForEachTrader with no provider filter gives hma for
		// Profit or tpp for Pips. Otherwise g is hs, fepd, hm or tp, with m added for Monthly, so
		// an unfiltered daily Overall profit chart is hs and the monthly one is hsm.
		String g = "";
		if (type == Type.ProfitForEachTrader && showAll())
			g += chart == Chart.Profit ? showHistoryMonthlyAndManualFilter : showTradesProviderPercent;
		else {
			g += showAll() ? (isEquity ? showForexEquityPerDay : showHistoryItems) :
					showManual() || chart == Chart.Profit ? showHistoryAndManualFilter : showTradesPercent;
			g += timeframe == Timeframe.Monthly ? "m" : "";
		}

		// The offset is in whole hours, truncated toward zero, and is taken at the current instant
		// so daylight saving counts; a +05:30 zone gives 5.
		int offset = AppConfig.INSTANCE.getTimeZone().getOffset(System.currentTimeMillis())
				/ 1000 /*seconds*/ / 60 /* minutes */ / 60;

		// p is -1 when showAll holds and otherwise the comma-joined provider ids. f is the
		// currency for Profit charts and pips otherwise. it is 0 on the dashboard.
		String s =
				"culture=" + culture +
				"&g=" + g +
				"&b=" + bid +
				"&p=" + (showAll() ? String.valueOf(ALL) : Format.join(pids, ",")) +
				"&c=" + Format.join(cids, ",") +
				"&f=" + (chart == Chart.Profit ? currency : "pips") +
				"&df=" + from +
				"&dt=" + to +
				"&off=" + offset +
				"&it=" + (isDashboard ? 0 : AppConfig.INSTANCE.getIncludeTimeInCharts() ? 1 : 0) +
				"&pmtp=f";

		return s;
	}
}
