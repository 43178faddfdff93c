/*
 * After startAsGuest the current activity must be ActivityZulu, and opening the drawer must show
 * both the "Top traders" and "Login" texts.
 */
package com.fiboda.app;

import com.privitec.core.ActivityZulu;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {
    @Test
    public void guestStartsOnTheTradersListWithTheDrawer() {
        startAsGuest();
        assertTrue(app.activity() instanceof ActivityZulu);
        app.drawer("");
        assertTrue(app.shown("Top traders"));
        assertTrue(app.shown("Login"));
    }
}
