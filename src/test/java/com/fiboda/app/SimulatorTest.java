package com.fiboda.app;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.privitec.controller.SimulateController;
import com.privitec.core.ActivityZulu;
import com.privitec.core.simulate.ActivitySimulateAdd;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SimulatorTest extends AppTest {
    @Test
    public void simulatesAddedTradersThenSavesAndLoadsTheSession() {
        loginToDashboard("demo", "demo123").drawer("Simulate");
        // the app closes the drawer with an animation that runs as frames are drawn, which the host does not draw
        DrawerLayout drawer = app.activity().findViewById(R.id.main_drawer_layout);
        app.waitUntil("the drawer closed", 10000, () -> {
            drawer.computeScroll();
            return !drawer.isDrawerVisible(GravityCompat.START);
        });
        // the input page: the account's session with its balance
        app.waitUntil("the simulator's inputs", 20000, () -> app.shown("simulate_balance") && !app.text("simulate_balance").isEmpty());

        menu("Add traders");
        app.waitUntil("the trader search", 10000, () -> app.activity() instanceof ActivitySimulateAdd).waitForRow("SteadyPips", 20000);
        app.tapInRow("SteadyPips", "list_check").tapInRow("AlpineFX", "list_check").back();
        app.waitUntil("back on the inputs", 10000, () -> app.activity() instanceof ActivityZulu)
                .waitFor("SteadyPips", 10000).waitFor("AlpineFX", 10000);

        menu("Simulate");
        // the result page slides in
        app.waitUntil("the simulation's result", 30000, () -> app.shown("simulate_chart_roi") && app.text("simulate_chart_roi").endsWith("%"));
        assertTrue(app.text("simulate_chart_ending").length() > 1);

        menu("Save");
        app.tap("Save as a new simulation").waitFor("name", 10000).type("name", "Two traders");
        // the dialog's Save button (its title is Save too)
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        app.waitUntil("the session saved", 20000, () -> Arrays.asList(SimulateController.getInstance().getSessions()).contains("Two traders"));

        menu("Load");
        app.waitFor("Two traders", 10000).tap("Two traders").tap("Load");
        menu("Back");
        app.waitUntil("the loaded session's inputs", 10000, () -> app.shown("simulate_title") && app.text("simulate_title").equals("Two traders"));
        assertTrue(app.shown("SteadyPips") && app.shown("AlpineFX"));
    }

    /** Taps the shown action bar item, in the bar or its overflow menu, with that title. */
    private void menu(String title) {
        app.waitUntil("the menu item " + title, 10000, () -> item(title) != null);
        ((Toolbar) app.activity().findViewById(R.id.action_bar)).getMenu().performIdentifierAction(item(title).getItemId(), 0);
        app.waitFor(300);
    }

    private MenuItem item(String title) {
        Menu menu = ((Toolbar) app.activity().findViewById(R.id.action_bar)).getMenu();
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).isVisible() && title.contentEquals(menu.getItem(i).getTitle())) return menu.getItem(i);
        return null;
    }
}
