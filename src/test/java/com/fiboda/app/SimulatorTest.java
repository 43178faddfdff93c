/*
 * Runs the simulator on a demo account from start to finish: its input page, adding two traders
 * from the search screen, running the simulation, and saving and loading the session. The session
 * list is read straight from the SimulateController singleton to confirm the save. The last part
 * opens one trader's per-pair settings and checks that a second pair's form starts from its own
 * offset.
 */
package com.fiboda.app;

import com.privitec.controller.SimulateController;
import com.privitec.core.ActivityZulu;
import com.privitec.core.simulate.ActivitySimulateAdd;
import com.privitec.core.simulate.ActivitySimulateProviderEdit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class SimulatorTest extends AppTest {
    @Test
    public void simulatesAddedTradersThenSavesAndLoadsTheSession() {
        loginToDashboard("demo", "demo123").drawer("Simulate");
        // the input page: the account's session with its balance
        app.waitUntil("the simulator's inputs", 20000, () -> app.shown("simulate_balance") && !app.text("simulate_balance").isEmpty());

        app.menu("Add traders");
        // The search screen counts as ready once the first trader's row is listed.
        app.waitUntil("the trader search", 10000, () -> app.activity() instanceof ActivitySimulateAdd).waitForRow("SteadyPips", 20000);
        // Ticking each trader's row checkbox adds it; going back must show both on the input page.
        app.tapInRow("SteadyPips", "list_check").tapInRow("AlpineFX", "list_check").back();
        app.waitUntil("back on the inputs", 10000, () -> app.activity() instanceof ActivityZulu)
                .waitFor("SteadyPips", 10000).waitFor("AlpineFX", 10000);

        app.menu("Simulate");
        // the result page slides in
        app.waitUntil("the simulation's result", 30000, () -> app.shown("simulate_chart_roi") && app.text("simulate_chart_roi").endsWith("%"));
        assertTrue(app.text("simulate_chart_ending").length() > 1);
        // A zero profit would mean the added traders' trades were not replayed.
        assertNotEquals("the added traders' trades replayed with their lots", "$0", app.text("simulate_chart_profit"));

        app.menu("Save");
        app.tap("Save as a new simulation").waitFor("name", 10000).type("name", "Two traders");
        // the dialog's Save button (its title is Save too)
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // Saving counts as done only once the controller's session names include the typed name.
        app.waitUntil("the session saved", 20000, () -> Arrays.asList(SimulateController.getInstance().getSessions()).contains("Two traders"));

        app.menu("Load");
        // Choosing the saved name and tapping Load, then Back, must put the session's name in the
        // title and both traders on the page.
        app.waitFor("Two traders", 10000).tap("Two traders").tap("Load");
        app.menu("Back");
        app.waitUntil("the loaded session's inputs", 10000, () -> app.shown("simulate_title") && app.text("simulate_title").equals("Two traders"));
        assertTrue(app.shown("SteadyPips") && app.shown("AlpineFX"));

        // a trader's per-pair settings: the next pair's form shows its own offset, not the one typed before
        app.tap("SteadyPips");
        app.waitUntil("the trader's settings", 10000, () -> app.activity() instanceof ActivitySimulateProviderEdit);
        app.tap("settings_currency_add").waitFor("EUR/USD", 10000).tap("EUR/USD");
        // Done confirms an offset of 15 for the first pair, so a form that kept that value would
        // show 15 instead of 0.
        app.waitFor("settings_offset", 10000).type("settings_offset", "15").menu("Done");
        app.tap("settings_currency_add").waitFor("GBP/USD", 10000).tap("GBP/USD");
        app.waitFor("settings_offset", 10000);
        assertEquals("0", app.text("settings_offset"));
    }
}
