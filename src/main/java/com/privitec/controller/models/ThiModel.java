/*
 * Extends PerformanceProviderModel with posting permission, alias providers, activity and slippage
 * figures, and profit totals over several periods kept as strings. The constructor ensures
 * alsoKnownAs starts as an empty list.
 */
package com.privitec.controller.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Model which represents a ThiUpdate
 */
public class ThiModel extends PerformanceProviderModel {
    public boolean canPostComment;
    public List<ThiProviderAlsoKnownAsModel> alsoKnownAs;
    public long updatedOn;
    public int zuluAccountId;
    public int inactivityDays;
    public double averageSlippage;
    public String totalProfitAll;
    public String totalProfit1M;
    public String totalProfit1W;
    public String totalProfit1D;
    public String totalProfit3M;
    public String totalProfit6M;
    public String totalProfit1Y;
    public String winningTrades;

    public ThiModel(){
        this.alsoKnownAs = new ArrayList<>();
    }

    public String viewed;
    public String openPositionsPips;
}
