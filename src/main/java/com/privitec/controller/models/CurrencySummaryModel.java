/*
 * Provider summary that passes each added trade to the parent and also keeps it in its own trades
 * list, in call order.
 */
package com.privitec.controller.models;

import java.util.ArrayList;

public class CurrencySummaryModel extends ProviderSummaryModel{

	public ArrayList<TradeModel> trades = new ArrayList<TradeModel>();

	public CurrencySummaryModel(int baseCurrencyPairID, int tradeObject,
			String tmid) {
		super(baseCurrencyPairID, tradeObject, tmid);
	}
	
	@Override
	public void addTrade(TradeModel trade) {
		super.addTrade(trade);
		trades.add(trade);
	}

}
