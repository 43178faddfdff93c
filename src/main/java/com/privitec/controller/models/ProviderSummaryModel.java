/*
 * Sums one group's trades for a section list: a trade count, buy and sell lots, their absolute
 * difference, profit and pips, under a caller-given id, type and title.
 */
package com.privitec.controller.models;

import com.privitec.controller.util.Validate;

import zulu.trade.uielements.sectionlist.Item;

public class ProviderSummaryModel implements Item {

    public int id;
    public String name;
    public double profit;
    public double pips;
    public double net;
    public double buy;
    public double sell;
    public int num = 0;
    public int type = 0;

    public ProviderSummaryModel(int id, int type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.num = 0;
        this.net = 0;
        this.buy = 0;
        this.sell = 0;
        this.pips = 0;
        this.profit = 0;
    }

    /**
     * Each trade adds its Lots to buy or sell, then net is recomputed from the rounded totals
     * without further rounding; for example, buy 1.5 and sell 0.3 give a net of about 1.2, and
     * profit and pips accumulate with Validate.round(..., 2).
     */
    public void addTrade(TradeModel tradeModel) {
        num++;
        if (tradeModel.isBuy) {
            buy = Validate.round(buy + tradeModel.Lots, 2);
        } else {
            sell = Validate.round(sell + tradeModel.Lots, 2);
        }
        net = Math.abs(buy - sell);
        profit = Validate.round(profit + tradeModel.netProfit, 2);
        pips = Validate.round(pips + tradeModel.total_pips, 2);
    }


    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public int getId() {
        return id;
    }
}
