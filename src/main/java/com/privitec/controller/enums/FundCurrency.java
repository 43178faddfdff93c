/*
 * Fixes, for each fund base currency, its display symbol and an integer minimum and maximum
 * deposit, for example JPY with 30000 and 240000. getCurrencies returns the constant names in
 * declaration order, starting with USD.
 */
package com.privitec.controller.enums;

import java.util.ArrayList;

/**
 * Model representing a currency base set for the fund
 */
public enum FundCurrency
{
    /**
     * USD and AUD share the symbol "$", so the symbol alone does not identify a currency.
     */
    USD( "$",  300,  2000 ),
    EUR( "€",  250,  1600 ),
    GBP( "£",  200,  1300 ),
    JPY( "¥",  30000, 240000 ),
    AUD( "$",  370, 2500 ),
    CHF( "CHF", 250,  1700 ),
    BGN( "лв",  500,  3400 );

    private String  symbol;
    private int     minDeposit, maxDeposit;

    FundCurrency( String symbol, int minDeposit, int maxDeposit )
    {
        this.symbol     = symbol;
        this.minDeposit = minDeposit;
        this.maxDeposit = maxDeposit;
    }

    public int getMinDeposit()
    {
        return minDeposit;
    }

    public int getMaxDeposit()
    {
        return maxDeposit;
    }

    public String getSymbol()
    {
        return symbol;
    }

    public static ArrayList< String > getCurrencies()
    {
        ArrayList< String > list = new ArrayList<>();
        for( FundCurrency currency : values() )
        {
            list.add( currency.name() );
        }

        return list;
    }
}
