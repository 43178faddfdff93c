/*
 * Plain record of one closed trade for the history views; most values are held as display strings
 * and the accumulated totals as numbers.
 */
package com.privitec.controller.models;

import com.privitec.controller.enums.TradeAction;

public class HistoryTradeModel {
	public String id;
	public String close;
	public String open;
	public String netpnl;
	public String gross_pnl;
	public String pips;
	public double accumulatedPips;
	public double accumulatedProfit;
	public String currencyName;
	public String currencySymbol;
	public String interest;
	public String commission;
	public String worstDrawdown;
	public String highestProfit;
	public String providerName;
	public String providerId;
	public String brokerTicket;
	public String providerTicket;
	public TradeAction tradeType;
	public String amount;
	public double lots;
	public int currencyId;
	public String transaction_currency;
	public String tradeId;

	/**
	 * Open and close times appear both as boxed longs, which may be null, and as preformatted
	 * strings; nothing here keeps the two forms in step.
	 */
	public Long dateClose;
	public Long dateOpen;
	public String dateCloseString;
	public String dateOpenString;
}
