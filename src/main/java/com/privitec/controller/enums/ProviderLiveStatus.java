/*
 * Maps a provider's live status to and from an integer id. valueOf(int) turns any id other than 1
 * or 2, negatives included, into Demo.
 */
package com.privitec.controller.enums;

public enum ProviderLiveStatus
{
    Demo( 0 ),
    Live( 1 ),
    DemoWithLiveFollower( 2 );

    private int id;

    ProviderLiveStatus( int id )
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }

    public static ProviderLiveStatus valueOf( int id )
    {
        switch( id )
        {
            case 1:
                return Live;
            case 2:
                return DemoWithLiveFollower;
            default:
                return Demo;
        }
    }
}
