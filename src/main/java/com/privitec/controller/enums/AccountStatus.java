/*
 * Account states with numeric ids, mapped back by valueOf(int).
 */
package com.privitec.controller.enums;

public enum AccountStatus
{
    Pending( 0 ),
    Enabled( 1 );

    private int id;

    AccountStatus( int id )
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }

    /**
     * Only 1 gives Enabled; every other id, such as 0, 2 or -1, gives Pending.
     */
    public static AccountStatus valueOf( int id )
    {
        switch( id )
        {
            case 1:
                return Enabled;
            default:
                return Pending;
        }
    }
}
