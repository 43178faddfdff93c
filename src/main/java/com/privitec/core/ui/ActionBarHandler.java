/*
 * Enables an action bar's home button and shows it as an up arrow.
 */
package com.privitec.core.ui;

import androidx.appcompat.app.ActionBar;

public class ActionBarHandler {

    public static void fixSimpleActionBar(ActionBar actionBar) {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

}
