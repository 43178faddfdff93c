/*
 * Parses a trade side from text, ignoring case. It accepts the constant names, plus "Call" or "1"
 * for Buy and "Put" or "0" for Sell.
 */
package com.privitec.controller.enums;

public enum TradeAction
{
    Buy,
    Sell;

    public static TradeAction valueOfIgnoreCase( String state )
    {
        if ( Buy.name().equalsIgnoreCase( state ) )
        {
            return Buy;
        }
        if ( Sell.name().equalsIgnoreCase( state ) )
        {
            return Sell;
        }
        else if ( "Call".equalsIgnoreCase( state ) || "1".equalsIgnoreCase( state ) )
        {
            return Buy;
        }
        else if ( "Put".equalsIgnoreCase( state ) || "0".equalsIgnoreCase( state ) )
        {
            return Sell;
        }

        // Null or any other text, such as "2", ends here.
        throw new IllegalArgumentException( state + " is not a constant in " + TradeAction.class );
    }
}
