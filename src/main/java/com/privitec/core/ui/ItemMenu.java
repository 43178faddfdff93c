/*
 * Section list item type that adds integer ids for each menu destination.
 */
package com.privitec.core.ui;

import zulu.trade.uielements.sectionlist.Item;

public interface ItemMenu extends Item {
    /**
     * Values are not contiguous: 9, 13 and 19 are unused, so a new id must be checked against all
     * of the existing ones.
     */
    int TRADERS = 1
            , CALENDAR = 2
            , CHARTS = 3
            , SUPPORT = 4
            , FAQ = 5
            , PARTNERS = 6
            , LOGIN = 7
            , HEADER_SECTION = 8
            , DASHBOARD = 10
            , SETTINGS = 11
            , TRADE = 12
            , HISTORY = 14
            , SIMULATE = 15
            , NOTIFICATIONS = 16
            , FUND = 17
            , TRADERS_COMBOS = 18
            , DEVELOPER = 20
            , RISKDISCLAIMER = 21
            , ACCOUNT = 22
            , POSITIONS = 23
            , ORDERS = 24
            , FUND_ACCOUNT = 25
            , TOP_TRADERS = 26
            , EDUCATION_CENTER = 27
            , TOP_COMBOS = 28
    ;

}
