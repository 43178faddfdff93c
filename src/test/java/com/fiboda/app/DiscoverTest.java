package com.fiboda.app;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.privitec.controller.PerformanceController;
import com.privitec.core.thi.ActivityThi;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

public class DiscoverTest extends AppTest {
    @Before
    public void freshSearch() {
        // the controller is a process-wide singleton: each test starts as a fresh process would
        PerformanceController.getInstance().initSearch();
    }

    /** Taps a list row that handles its own clicks (AppHost.tap gives list rows an item click). */
    private AppHost click(String text) {
        app.find(text).performClick();
        return app.waitFor(100);
    }

    @Test
    public void sortChosenInTheFiltersIsAppliedByTheServerAndShown() {
        startAsGuest();
        List<String> before = rows(6);
        app.tap("Filters");
        // the drawer's slide animation does not run under Robolectric: end it
        ((DrawerLayout) app.find("performance_drawer_layout")).openDrawer(GravityCompat.END, false);
        app.waitFor(300);
        Spinner sort = (Spinner) app.find("perf_adv_filters_sort");
        for (int i = 0; i < sort.getCount(); i++)
            if (sort.getItemAtPosition(i).equals(app.activity().getString(R.string.Trades))) sort.setSelection(i);
        ((Spinner) app.find("perf_adv_filters_sort_order")).setSelection(0);
        app.waitFor(300).tap("Search");
        app.waitUntil("the sorted list", 20000, () -> !rows(0).isEmpty() && !rows(0).get(0).equals(before.get(0)));
        List<String> trades = rows(6);
        int first = number(trades.get(0));
        assertTrue(trades + " ascending", first <= number(trades.get(1)));
        for (String t : before) assertTrue(before + " then " + trades, first <= number(t));
    }

    @Test
    public void followerOpensTopTradersATradersProfileAndTopCombos() {
        loginInDrawer("demo", "demo123");
        if (app.waitForAny(20000, "Skip", "dashboardLayout").equals("Skip")) app.tap("Skip");
        app.drawer("");
        click("Top traders");
        app.waitFor("Top ROI", 20000).find("Most followed"); // the sections list scrolls down to it
        // a losing trader's ROI shows one minus sign
        String roi = app.rowText("GoldRush", "topTraderRoiValueTextView");
        assertTrue(roi, roi.matches("-[0-9][0-9,.]*%"));
        click("SteadyPips").waitUntil("the trader's page", 20000, () -> app.activity() instanceof ActivityThi);
        app.waitUntil("the trader's title", 20000, () -> String.valueOf(app.activity().getTitle()).contains("SteadyPips"));
        assertTrue(app.shown("Max open trades") && app.shown("thi_charts"));
        app.tap("Strategy").waitFor("Low-risk trend following with tight stops.", 5000);
        // laid out as the pager's page (not a second strategy page beside an empty one)
        assertTrue(app.find("Low-risk trend following with tight stops.").getWidth() > 0);
        // the drawdown the server computes from the trader's trades, not N/A
        String drawdown = String.valueOf(((TextView) ((ViewGroup) app.find("Max drawdown %").getParent()).getChildAt(1)).getText());
        assertTrue(drawdown, Double.parseDouble(drawdown.replaceAll("[%,]", "")) > 0);
        app.tap("History").waitFor("thi_history_type", 20000);
        app.tap("Positions").waitFor("thi_positions_type", 20000);
        app.back().waitUntil("the top traders", 10000, () -> !(app.activity() instanceof ActivityThi));
        app.drawer("");
        click("Top combos");
        app.waitFor("Steady Growth", 20000);
        assertTrue(app.shown("High Octane") && !app.shown("Minimum amount: %1$s"));
        assertTrue(app.text("topComboMinimumInvestmentTextView").matches("Minimum investment: \\$[0-9,.]+"));
    }

    @Test
    public void guestSeesTopTradersAndOpensATradersProfileWithinSeconds() {
        startAsGuest();
        long start = System.currentTimeMillis();
        app.tap("AlpineFX").waitUntil("the trader's page", 8000, () -> app.activity() instanceof ActivityThi
                && String.valueOf(app.activity().getTitle()).contains("AlpineFX"));
        app.back().waitUntil("the traders list", 8000, () -> !(app.activity() instanceof ActivityThi));
        app.drawerItem("Top traders").waitFor("Top ROI", 8000);
        assertTrue(app.listed("SteadyPips"));
        // a blocked main thread shows the pages late rather than never
        assertTrue("took " + (System.currentTimeMillis() - start) + " ms", System.currentTimeMillis() - start < 15000);
    }

    @Test
    public void searchByNameListsOnlyTheMatchingTrader() {
        startAsGuest();
        List<String> before = rows(0);
        // a filter row added and left unset makes the search invalid: the list stays as it was
        app.tap("Filters");
        DrawerLayout drawer = (DrawerLayout) app.find("performance_drawer_layout");
        drawer.openDrawer(GravityCompat.END, false);
        app.waitFor(300).tap("perf_adv_filters_add").back().type("performance_search", "Yen");
        // the keyboard's search key
        ((EditText) app.find("performance_search")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.waitFor("Invalid value", 10000).waitFor(1000);
        assertTrue(before + " then " + rows(0), !before.isEmpty() && before.equals(rows(0)));
        drawer.openDrawer(GravityCompat.END, false);
        app.waitFor(300).tap("perf_adv_filters_clear");
        ((EditText) app.find("performance_search")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.waitUntil("the search result", 20000, () -> rows(0).equals(List.of("YenHunter")));
    }

    /** The rows of the traders list: their names (cell 0) or the value of cell N. */
    private List<String> rows(int cell) {
        List<String> out = new ArrayList<>();
        ListView list = (ListView) app.find("performance_list");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View v = row.findViewById(cell == 0 ? R.id.performance_provider_name
                    : app.activity().getResources().getIdentifier("performance_cell_" + cell, "id", app.activity().getPackageName()));
            if (v == null) continue;
            if (v instanceof ViewGroup) v = v.findViewById(R.id.performance_list_table_item_value);
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    private static int number(String text) {
        return Integer.parseInt(text.replaceAll("[^0-9-]", ""));
    }
}
