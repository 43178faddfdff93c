/*
 * Holds one saved backtest: its identity, dates, shared parameters and a portfolio of
 * BacktestProviderModel entries keyed by providerId. The constructor parses a received session
 * object, and getSession writes the full session back with the same keys. getParams writes only
 * the parameter block, optionally narrowed to one provider. Each serializer takes provider output
 * from BacktestProviderModel.getJSON and returns null after printing the trace if building the
 * JSON fails.
 */
package com.privitec.controller.models;

import com.privitec.controller.util.Validate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model containing the settings for a given backtest
 */
public class BacktestSessionModel extends SettingsModel
{
    public long         creationDate;
    public long         lastUpdate;

    /**
     * For role 0 the constructor sets sid to -1, and getSid and getSession write that -1
     * unchanged.
     */
    public int          sid                 = 0;
    public String       name;
    public String       desc;
    public int          leverage            = 100;
    public int          period              = 6;
    private int         baseCurrencyId      = 1;

    /**
     * Plain integer options for period; the default period of 6 equals PERIOD_6M.
     */
    public static int   PERIOD_ALL          = 240;
    public static int   PERIOD_3M           = 3;
    public static int   PERIOD_6M           = 6;
    public static int   PERIOD_1Y           = 12;
    public static int   PERIOD_2Y           = 24;

    /**
     * bsRole 0 ignores any "sid" in the data and stores -1, while other roles require it.
     * maxTotalLots is divided by 10 on read and multiplied back on write, so a stored "mlt" of 25
     * enters Validate.round as 2.5.
     */
    public BacktestSessionModel( JSONObject d, int bsRole ) throws JSONException
    {
        sid = ( bsRole == 0 ) ? -1 : d.getInt( "sid" );
        name            = d.getString( "name" );
        desc            = d.getString( "desc" );
        creationDate    = d.getLong( "crd" );
        lastUpdate      = d.getLong( "upd" );
        JSONObject sett = d.getJSONObject( "params" );
        startingBalance = Validate.round( sett.getDouble( "bl" ), 2);
        baseCurrencyId  = sett.getInt( "cur" );
        leverage        = sett.getInt( "lv" );
        period          = sett.getInt( "pd" );
        maxTotalLots    = Validate.round( sett.getDouble( "mlt" ) / 10, 2);
        riskValue       = sett.getInt( "rv" );
        JSONArray profs = sett.getJSONArray( "ps" );
        for( int i = 0; i < profs.length(); i++ )
        {
            BacktestProviderModel pro = new BacktestProviderModel( (JSONObject)profs.get( i ) );
            portfolio.put( pro.providerId, pro );
        }
    }

    public String getSid()
    {
        try
        {
            return new JSONObject()
                    .put( "sessionId",  sid )
                    .toString();
        }
        catch( JSONException e )
        {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * Wraps the session in an outer object with "saveInPortfolio" set to false. Unlike getParams,
     * it writes every provider, enabled or not, and keeps a starting balance of 0 as 0.
     */
    public String getSession()
    {
        try
        {
            return new JSONObject()
             .put( "session",       new JSONObject()
                     .put( "sid",    sid )
                     .put( "name",  name )
                     .put( "desc",  desc )
                     .put( "crd", creationDate )
                     .put( "upd", lastUpdate )
                     .put( "params", new JSONObject()
                          .put( "bl",       startingBalance )
                          .put( "cur",      baseCurrencyId )
                          .put( "lv",       leverage )
                          .put( "pd",       period )
                          .put( "mlt",      Validate.round( maxTotalLots * 10, 2 ) )
                          .put( "rv",       riskValue )
                          .put( "ps",       new JSONArray() { {
                            // The anonymous JSONArray subclass fills itself in its instance
                            // initializer. Each portfolio value is cast to BacktestProviderModel,
                            // so any other type stored there fails with ClassCastException.
                            for ( int i = 0; i < portfolio.size(); i++ ) {
                                put( ( (BacktestProviderModel) portfolio.valueAt( i ) ).getJSON() ); } } } ) ) )
             .put( "saveInPortfolio", false )
             .toString();
        }
        catch( JSONException e )
        {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * providerId 0 selects every enabled provider. Any other id selects only providers with that
     * id, disabled ones included, and an unknown id leaves "ps" empty. Example: with provider 12
     * enabled and 40 disabled, getParams(0) sends only 12 and getParams(40) sends only 40.
     */
    public String getParams( int providerId )
    {
        try
        {
            return new JSONObject()
                    .put( "bl",         startingBalance == 0 ? 100 : startingBalance )
                    .put( "cur",        baseCurrencyId )
                    .put( "lv",         leverage )
                    .put( "pd",         period )
                    .put( "mlt",        Validate.round( maxTotalLots * 10, 2 ) )
                    .put( "rv",         riskValue )
                    .put( "ps",         new JSONArray()
                    {
                        {
                            if ( providerId == 0 ) {
                                for ( int i = 0; i < portfolio.size(); i++ )
                                {
                                    BacktestProviderModel provider = (BacktestProviderModel) portfolio.valueAt( i );
                                    if ( provider.enabled ) {
                                        put( provider.getJSON() );
                                    }
                                }
                            }
                            else {
                                for ( int i = 0; i < portfolio.size(); i++ )
                                {
                                    BacktestProviderModel provider = (BacktestProviderModel) portfolio.valueAt( i );
                                    if ( provider.providerId == providerId ) {
                                        put( provider.getJSON() );
                                    }
                                }
                            }
                        }
                    } )
                    .toString();
        }
        catch( JSONException e )
        {
            e.printStackTrace();

            return null;
        }
    }

    public int getCurrencyId()
    {
        return baseCurrencyId;
    }

    public void setCurrencyId( int id )
    {
        baseCurrencyId = id;
    }

    /**
     * removeTrader and addTrader both key by providerId, so a model must keep the id it was added
     * with for removeTrader to find it.
     */
    public void removeTrader( int traderId )
    {
        portfolio.remove( traderId );
    }

    public void addTrader( BacktestProviderModel model )
    {
        portfolio.put( model.providerId, model );
    }

    /**
     * Lists the enabled providers in the portfolio's index order. canSave is true exactly when
     * this list would be non-empty, so it is false for an empty portfolio.
     */
    public ArrayList< BacktestProviderModel > getSelectedTraders()
    {
        ArrayList< BacktestProviderModel > traders = new ArrayList<>();

        for ( int i = 0; i < portfolio.size(); i++ )
        {
            BacktestProviderModel trader = (BacktestProviderModel) portfolio.valueAt( i );
            if ( trader.enabled )
            {
                traders.add( trader );
            }
        }

        return traders;
    }

    public boolean canSave()
    {
        for( int i = 0; i < portfolio.size(); i++ )
        {
            if( ( (BacktestProviderModel) portfolio.valueAt( i ) ).enabled )
                return true;
        }

        return false;
    }
}
