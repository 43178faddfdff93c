/*
 * Stores the backtest settings of one currency within a provider and maps them to and from JSON.
 * Lot values go through LotSize.Std.fromMini on read and LotSize.Mini.fromStandard on write.
 * fromJson and toJson use the same keys, so a read followed by a write keeps the format.
 */
package com.privitec.controller.models;

import com.privitec.util.LotSize;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model representing the trading settings of a provider for a given currency in a backtest
 */
public class BacktestCurrencyModel extends CurrencyModel
{
    /**
     * The defaults set currencyID and maxLots to -1, lots to 1, the trade count and pip values to
     * 0, and both safe flags to true.
     */
    public BacktestCurrencyModel()
    {
        currencyID  = -1;
        lots        = 1;
        maxLots     = -1;
        maxTrades   = 0;
        stop        = 0;
        limit       = 0;
        safeStop    = true;
        safeLimit   = true;
    }

    public BacktestCurrencyModel( int coId, double mnLots,double mxLots, int mTrades, int sl, int tp, boolean beStop, boolean beLimit )
    {
        currencyID  = coId;
        lots        = mnLots;
        maxLots     = mxLots;
        maxTrades   = mTrades;
        stop        = sl;
        limit       = tp;
        safeStop    = beStop;
        safeLimit   = beLimit;
    }

    /**
     * Every key, "op" included, is read with a throwing getter. A missing field raises
     * JSONException and leaves this model partly filled.
     */
    @Override
    public BacktestCurrencyModel fromJson( JSONObject jo ) throws JSONException
    {
        currencyID  = jo.getInt( "cid" );
        lots        = LotSize.Std.fromMini( jo.getDouble( "lt" ) );
        maxLots     = LotSize.Std.fromMini( jo.getDouble( "mlt" ) );
        maxTrades   = jo.getInt( "mt" );
        stop        = jo.getInt( "st" );
        limit       = jo.getInt( "lm" );
        safeStop    = jo.getBoolean( "sst" );
        safeLimit   = jo.getBoolean( "slm" );
        offsetPips  = jo.getInt( "op" );

        return this;
    }

    @Override
    public JSONObject toJson() throws JSONException
    {
        return new JSONObject()
                    .put( "cid",    currencyID )
                    .put( "lt",     LotSize.Mini.fromStandard( lots ) )
                    .put( "mlt",    LotSize.Mini.fromStandard( maxLots ) )
                    .put( "mt",     maxTrades )
                    .put( "lm",     limit )
                    .put( "st",     stop )
                    .put( "sst",    safeStop )
                    .put( "slm",    safeLimit )
                    .put( "op",     offsetPips );
    }
}
