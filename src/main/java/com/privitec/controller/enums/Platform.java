/*
 * Trading platforms, each with a numeric id and a text code, mapped back from the id by
 * valueOf(int).
 */
package com.privitec.controller.enums;

public enum Platform
{
    Unknown( 0, "UNKNOWN" ),
    Forex( 1, "FOREX" );

    private int id;
    private String code;

    Platform( int id, String code )
    {
        this.id = id;
        this.code = code;
    }

    public int getId()
    {
        return id;
    }

    public String getCode()
    {
        return code;
    }

    /**
     * Only 1 gives Forex; any other id, such as 0 or 5, gives Unknown.
     */
    public static Platform valueOf( int id )
    {
        switch( id )
        {
            case 1:
                return Forex;
            default:
                return Unknown;
        }
    }
}
