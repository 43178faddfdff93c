/*
 * Plain holder of the parameters for opening a trade: direction, size, currency id, stop, limit,
 * rate and a market flag.
 */
package com.privitec.controller.models;

import com.privitec.controller.enums.TradeAction;

public class OpenTradeModel {
    public TradeAction tradeAct;
    public double stop;
    public double limit;
    public double lots;
    public int currencyId;
    public int stopTrailing;
    public int stopConditional;
    public double rate;
    public boolean isMarket;
}
