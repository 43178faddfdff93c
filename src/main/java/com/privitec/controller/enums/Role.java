/*
 * Maps user roles to integer ids that are stored and received as data. valueOf(int) resolves an id
 * back to its role, and anything unlisted becomes Unauthorized.
 */
package com.privitec.controller.enums;

public enum Role
{
    /**
     * Role of channel owner / signal provider
     */
    SignalProvider( 1 ),

    /**
     * Trader
     */
    Trader( 2 ),

    /**
     * Employee
     */
    Employee( 3 ),

    /**
     * Administrator
     */
    Administrator( 4 ),

    /**
     * Affiliate
     */
    Affiliate( 5 ),

    /**
     * Master Affiliate
     */
    MasterAffiliate( 7 ),

    /**
     * LiveTrader and DemoTrader use negative ids and are counted by AccountModel.isTrader
     * alongside Trader; PendingAccount is not counted.
     */
    LiveTrader( -1 ),

    DemoTrader( -2 ),

    PendingAccount( -3 ),

    /**
     * Not logged in
     */
    Unauthorized( 0 );

    private int id;

    Role( int id )
    {
        this.id = id;
    }

    /**
     * Every declared id round-trips. Unused ids such as 6 or 8 fall through to Unauthorized, the
     * same role as 0.
     */
    public static Role valueOf( int id )
    {
        switch( id )
        {
            case -3:
                return PendingAccount;
            case -2:
                return DemoTrader;
            case -1:
                return LiveTrader;
            case 1:
                return SignalProvider;
            case 2:
                return Trader;
            case 3:
                return Employee;
            case 4:
                return Administrator;
            case 5:
                return Affiliate;
            case 7:
                return MasterAffiliate;
            default:
                return Unauthorized;
        }
    }

    public int getId()
    {
        return id;
    }
}
