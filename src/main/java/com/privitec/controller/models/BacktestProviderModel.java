/*
 * Holds one provider's backtest settings plus its per-currency overrides, built either with
 * defaults or from a received JSON object. The JSON constructor and getJSON use the same keys.
 * Each "pc" entry is parsed by BacktestCurrencyModel and stored in settingsPerCurrency under its
 * currencyID. Lots and nme are rescaled on the way in and reversed on the way out.
 */
package com.privitec.controller.models;

import android.util.SparseArray;

import com.privitec.controller.util.Validate;
import com.privitec.util.LotSize;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model representing the trading settings of a single provider for a backtest
 */
public class BacktestProviderModel extends ProviderSettingsModel
{
    /**
     * slippagePips is read from and written to "slp". averageSlippagePips is never serialized and
     * is reset to 0 when parsing.
     */
    public double   slippagePips            = 0;
    public double   averageSlippagePips     = 0;

    public  BacktestProviderModel()
    {
        slippagePips            = 0;
        averageSlippagePips     = 0;
        enabled                 = true;
        providerName            = "";
        providerId              = -1;
        lots                    = 0;
        maxOpenLots             = -1;
        maxOpenTrades           = 7;
        stop = 0;
        limit = 0;
        safestop = false;
        safelimit = false;
        weight                  = 1;
        nme                     = 1.0;
        settingsPerCurrency     = new SparseArray<>();
    }

    /**
     * Every key is required. A stored weight "rw" of 0 becomes 1. nme is divided by 10 before
     * Validate.round, so a stored 15 enters the rounding as 1.5.
     */
    public BacktestProviderModel( JSONObject provider ) throws JSONException
    {
        providerName = provider.getString( "pn" );
        providerId = provider.getInt( "pid" );
        enabled = provider.getBoolean( "en" );
        lots = LotSize.Std.fromMini( provider.getDouble( "lt" ) );
        maxOpenLots = LotSize.Std.fromMini( provider.getDouble( "mlt" ) );
        maxOpenTrades = provider.getInt( "mt" );
        stop = provider.getInt( "st" );
        limit = provider.getInt( "lm" );
        safestop = provider.getBoolean( "sst" );
        safelimit = provider.getBoolean( "slm" );
        weight = provider.getInt( "rw" ) == 0 ? 1 : provider.getInt( "rw" );
        nme = Validate.round( provider.getDouble( "nme" ) / 10, 2 );
        slippagePips = Validate.round( provider.getDouble( "slp" ) , 1 );
        offsetPips = provider.getInt( "op" );
        averageSlippagePips = 0;

        JSONArray currencies = provider.getJSONArray( "pc" );
        for( int i = 0; i < currencies.length(); i++ )
        {
            BacktestCurrencyModel cur = new BacktestCurrencyModel().fromJson( currencies.getJSONObject( i ) );
            // SparseArray.put replaces an existing key, so a repeated currency id keeps only its
            // last entry.
            settingsPerCurrency.put( cur.currencyID, cur );
        }
    }

    /**
     * Multiplies nme by 10 to undo the constructor's scaling. Currencies come out in ascending
     * currencyID order, because SparseArray keeps its keys sorted. On a JSONException it prints
     * the trace and returns null, which BacktestSessionModel passes on into its arrays.
     */
    public JSONObject getJSON()
    {
        try
        {
            JSONObject provider = new JSONObject()
                    .put( "en",     enabled )
                    .put( "pid",    providerId )
                    .put( "pn",     providerName )
                    .put( "lt",     LotSize.Mini.fromStandard( lots ) )
                    .put( "mlt",    LotSize.Mini.fromStandard( maxOpenLots ) )
                    .put( "mt",     maxOpenTrades )
                    .put( "lm",     limit )
                    .put( "st",     stop )
                    .put( "sst",    safestop )
                    .put( "slm",    safelimit )
                    .put( "slp",    slippagePips )
                    .put( "rw",     weight )
                    .put( "nme",    Validate.round( nme * 10, 2 ) )
                    .put( "op",     offsetPips );

            JSONArray currencies = new JSONArray();
            for( int i = 0; i < settingsPerCurrency.size(); i++ )
                currencies.put( settingsPerCurrency.valueAt( i ).toJson() );

            return provider.put( "pc", currencies );

        }
        catch( JSONException e )
        {
            e.printStackTrace();

            return null;
        }
    }
}
