/*
 * Logs in through the drawer from a guest start: a valid login reaches the dashboard, and a wrong
 * password shows the error and no dashboard.
 */
package com.fiboda.app;

import org.junit.Test;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;

public class LoginTest extends AppTest {
    @Test
    public void followerLogsInToTheDashboard() {
        loginInDrawer("demo", "demo123");
        if (app.waitForAny(20000, "Skip", "dashboardLayout").equals("Skip")) app.tap("Skip");
        app.waitFor("dashboardLayout", 20000).drawer("");
        // The account header reading anything other than Login is taken as the logged-in state.
        assertNotEquals("Login", app.text("menu_account_name_txt"));
    }

    @Test
    public void wrongPasswordShowsTheMessageAndStaysLoggedOut() {
        loginInDrawer("demo", "wrong");
        app.waitFor("Wrong username or password", 15000);
        assertFalse(app.shown("dashboardLayout"));
    }
}
