/*
 * Identifies a broker flavor by a numeric id and ties each flavor to a parent flavor that decides
 * its region. Constructors store the parent only as an id, so getParentFlavor resolves it back
 * through valueOf(int). getRegion then maps the flavor, or its parent, to one of four region
 * strings. Every declared id maps back to its own constant in valueOf(int), while unknown ids fall
 * back to GLOBAL.
 */
package com.privitec.controller.enums;

public enum Flavor
{
    GLOBAL( 1 ),
    JAPAN( 3 ),
    US( 5 ),
    EU( 38 ),
    FIBODA( 505 ),
    FXCM_EU( 169, EU ),
    FXCM_GLOBAL( 170, GLOBAL ),
    FXCM( 10, GLOBAL ),
    VANTAGE_FX( 104, GLOBAL ),
    VANTAGE_FX_EU( 105, EU ),
    STAR_FX_WL( 106, GLOBAL ),
    INTER_TRADER_WL_EU( 107, EU ),
    IC_MARKETS( 108, GLOBAL ),
    IC_MARKETS_EU( 109, EU ),
    FIN_PRO( 114, GLOBAL ),
    FIN_PRO_ECN( 115, GLOBAL ),
    PEPPERSTONE( 116, GLOBAL ),
    PEPPERSTONE_EU( 117, EU ),
    FX_OPEN( 118, GLOBAL ),
    FXCM_MARKETS( 119, GLOBAL ),
    AVATRADE_EU( 122, EU ),
    FXCM_EU_OLD( 123, EU ),
    FORMAX_UK( 124, EU ),
    MYFXPLAN( 126 ),
    INFINOX( 127, EU ),
    TMS_CAPITAL( 134, EU ),
    FXCM_UK( 135, EU ),
    BEFX( 136 ),
    BLACK_BULL( 137 ),
    FX_GROW( 138, EU ),
    PEPPERSTONE_UK( 139, EU ),
    HANTEC_GLOBAL( 140 ),
    MACASO( 141 ),
    PHILLIP_CAPITAL_UK( 142, EU ),
    INFINOX_CAPITAL( 143, JAPAN ),
    DTT( 144, JAPAN ),
    GKFX( 145, JAPAN ),
    AMANACAPITAL( 148 ),
    EVERFX( 149 ),
    EVERFXEU( 151, EU ),
    FXCL( 157 ),
    JPMARKETS( 158 ),
    JMFINANCIAL( 146 ),
    MTCOOK( 150 ),
    IFSMARKETS( 152 ),
    RFXT( 156 ),
    RAKUTEN( 147 );

    /**
     * parentFlavorId holds an id rather than a Flavor, so it is resolved later through
     * valueOf(int). A parent passed to the constructor must be declared earlier in the list, as
     * EU, JAPAN and GLOBAL are; a later constant would still be null while this one is built.
     */
    private int id, parentFlavorId;

    Flavor( int id )
    {
        this.id             = id;
        // A flavor built without a parent counts as a GLOBAL child, so FIBODA (505) ends up in
        // region "global". GLOBAL is also its own parent.
        this.parentFlavorId = 1; //GLOBAL
    }

    Flavor( int id, Flavor parentFlavor )
    {
        this.id = id;
        this.parentFlavorId = parentFlavor.id;
    }

    public int getId()
    {
        return id;
    }

    /**
     * Example: FXCM_EU stores parent id 38, which valueOf(int) turns back into EU.
     */
    public Flavor getParentFlavor()
    {
        return valueOf( parentFlavorId );
    }

    /**
     * Each flavor matches on itself or on its parent, so INFINOX_CAPITAL (parent JAPAN) yields
     * "japan". Only US itself yields "unitedstates", since no constant names US as its parent.
     * Anything unmatched, including every GLOBAL child, yields "global".
     */
    public String getRegion()
    {
        if ( this == JAPAN || getParentFlavor() == JAPAN )
        {
            return "japan";
        }
        else if ( this == US || getParentFlavor() == US )
        {
            return "unitedstates";
        }
        else if ( this == EU || getParentFlavor() == EU )
        {
            return "europe";
        }
        else
        {
            return "global";
        }
    }

    /**
     * Overloads the built-in String valueOf with a lookup by id. Id 7 is accepted as a second id
     * for JAPAN. The default label shares the GLOBAL case, so 0, negative or unlisted ids return
     * GLOBAL instead of throwing.
     */
    public static Flavor valueOf( int id )
    {
        switch(id)
        {
            default:
            case 1:
                return GLOBAL;
            case 3:
            case 7:
                return JAPAN;
            case 5:
                return US;
            case 38:
                return EU;
            case 505:
                return FIBODA;
            case 10:
                return FXCM;
            case 104:
                return VANTAGE_FX;
            case 105:
                return VANTAGE_FX_EU;
            case 106:
                return STAR_FX_WL;
            case 107:
                return INTER_TRADER_WL_EU;
            case 108:
                return IC_MARKETS;
            case 109:
                return IC_MARKETS_EU;
            case 114:
                return FIN_PRO;
            case 115:
                return FIN_PRO_ECN;
            case 116:
                return PEPPERSTONE;
            case 117:
                return PEPPERSTONE_EU;
            case 118:
                return FX_OPEN;
            case 119:
                return FXCM_MARKETS;
            case 122:
                return AVATRADE_EU;
            case 123:
                return FXCM_EU_OLD;
            case 124:
                return FORMAX_UK;
            case 126:
                return MYFXPLAN;
            case 127:
                return INFINOX;
            case 134:
                return TMS_CAPITAL;
            case 135:
                return FXCM_UK;
            case 136:
                return BEFX;
            case 137:
                return BLACK_BULL;
            case 138:
                return FX_GROW;
            case 139:
                return PEPPERSTONE_UK;
            case 140:
                return HANTEC_GLOBAL;
            case 141:
                return MACASO;
            case 142:
                return PHILLIP_CAPITAL_UK;
            case 143:
                return INFINOX_CAPITAL;
            case 144:
                return DTT;
            case 145:
                return GKFX;
            case 146:
                return JMFINANCIAL;
            case 147:
                return Flavor.RAKUTEN;
            case 148:
                return AMANACAPITAL;
            case 149:
                return EVERFX;
            case 150:
                return MTCOOK;
            case 151:
                return Flavor.EVERFXEU;
            case 152:
                return Flavor.IFSMARKETS;
            case 156:
                return Flavor.RFXT;
            case 157:
                return Flavor.FXCL;
            case 158:
                return Flavor.JPMARKETS;
            case 169:
                return FXCM_EU;
            case 170:
                return FXCM_GLOBAL;

        }
    }
}
