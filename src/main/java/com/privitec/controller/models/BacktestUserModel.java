/*
 * Plain holder of a backtest user's settings: balance, leverage and lot-size bounds and step, plus
 * its own empty currency and currency-pair lookups.
 */
package com.privitec.controller.models;

public class BacktestUserModel {
	public BaseCurrenciesModel baseCurrencies = new BaseCurrenciesModel();
	public BaseCurrencyPairsModel baseCurrencyPairs = new BaseCurrencyPairsModel();
	public int baseCurrencyID;
	public double currentBalance;
	public int leverage;
	public double minLotSize;
	public double maxLotSize;
	public double stepLotSize;
}
