/*
 * Describes the logged-in account and converts it to and from a compact JSON form keyed "u",
 * "bid", "zid", "r" and "p". Trader and push status come from primaryRole. Push status can also
 * come from matching the username against a fixed list of patterns.
 */
package com.privitec.controller.models;

import com.privitec.controller.enums.Platform;
import com.privitec.controller.enums.Role;
import com.privitec.controller.parser.JsonSerializable;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountModel implements JsonSerializable< AccountModel >
{
    /**
     * isPushAccount compiles each entry as a case-insensitive regular expression.
     */
    private List< String > pushAccounts = Arrays.asList( new String[] {
            "user_alpha",
            "user_beta123",
            "user_gamma",
            "DM000000001",
            "DMP00001",
            "DMP00002",
            "DM000000002",
            "DM000000003"
    } );

    public int      brokerAccountId = 0;
    public int      zuluAccountId   = 0;
    public String   zuluUsername    = "";

    public Platform platform        = Platform.Forex;
    public Role     primaryRole     = Role.Unauthorized;

    public boolean isLiveTrader()
    {
        return primaryRole == Role.LiveTrader;
    }

    public boolean isDemoTrader()
    {
        return primaryRole == Role.DemoTrader;
    }

    public boolean isTrader()
    {
        return primaryRole == Role.Trader || isLiveTrader() || isDemoTrader();
    }

    /**
     * Uses find rather than a full match, so a username that merely contains an entry counts. The
     * patterns are recompiled on every call. Example: a username containing "dmp00001" in any
     * letter case returns true.
     */
    public boolean isPushAccount()
    {
        if ( isLiveTrader() || primaryRole == Role.SignalProvider || isDemoTrader() )
        {
            return true;
        }
        for ( String acc : pushAccounts )
        {
            if ( Pattern.compile( acc, Pattern.CASE_INSENSITIVE ).matcher( zuluUsername )
                    .find() )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Throws JSONException when "u", "bid", "zid" or "r" is missing, while a missing "p" falls
     * back to the Forex id. It overwrites this instance and returns it.
     */
    @Override
    public AccountModel fromJson( JSONObject jo ) throws JSONException
    {
        zuluUsername    = jo.getString( "u" );
        brokerAccountId = jo.getInt( "bid" );
        zuluAccountId   = jo.getInt( "zid" );
        primaryRole     = Role.valueOf( jo.getInt( "r" ) );
        platform = Platform.valueOf( jo.optInt( "p", Platform.Forex.getId() ) );

        return this;
    }

    @Override
    public JSONObject toJson() throws JSONException
    {
        return new JSONObject()
                .put( "u",   zuluUsername )
                .put( "bid", brokerAccountId )
                .put( "zid", zuluAccountId )
                .put( "r",   primaryRole.getId() )
                .put( "p",   platform.getId() );
    }
}
