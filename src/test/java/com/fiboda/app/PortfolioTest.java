package com.fiboda.app;

import androidx.recyclerview.widget.RecyclerView;

import com.privitec.app.feature.dashboard.combo.DashboardComboActivity;
import com.privitec.app.feature.dashboard.details.presentation.DashboardDetailsActivity;
import com.privitec.app.feature.dashboard.trader.DashboardTraderActivity;
import com.privitec.core.util.ZuluAccount;
import com.privitec.core.util.ZuluSettings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PortfolioTest extends AppTest {
    @Test
    public void dashboardFiguresFollowedTradersAndATradersDetail() {
        login("demo", "demo123");
        assertTrue(app.text("dashboardEquityTextView").startsWith("$"));
        assertTrue(app.text("dashboardBalanceTextView").startsWith("$"));
        assertTrue(app.text("dashboardRoiTextView").endsWith("%"));

        details();
        assertTrue(app.shown("AlpineFX"));
        assertTrue(app.shown("TheoSwing"));

        trader("SteadyPips");
        int rows = rows();
        assertTrue(app.text("dashboardsTradesTitleTextView").startsWith(rows + " "));
    }

    @Test
    public void comboDetailShowsTheComboAndItsTradersTrades() {
        login("live", "live123");
        details().tap("Steady Growth");
        app.waitUntil("the combo", 20000, () -> app.activity() instanceof DashboardComboActivity
                && app.text("comboProfileNameTextView").equals("Steady Growth") && app.shown("tradesRecyclerView"));
        assertTrue(app.text("amountInvestedTextView").contains("6,000.00"));
        app.waitFor("KiwiCarry", 10000);
        assertTrue(app.shown("AlpineFX"));
    }

    @Test
    public void closeAllClosesTheTradersPositions() {
        login("folio", "folio123");
        details();
        trader("GoldRush");
        shadowOf(app.activity()).clickMenuItem(R.id.trader_options_item);
        app.tap("closeAllTradesTextView").tap("OK");
        app.waitUntil("no open positions", 20000, () -> rows() == 0 && app.text("dashboardsTradesTitleTextView").startsWith("0 "));
    }

    @Test
    public void unfollowRemovesTheTraderFromThePortfolio() {
        login("folio", "folio123");
        details();
        trader("CableKnight");
        shadowOf(app.activity()).clickMenuItem(R.id.trader_options_item);
        app.tap("unfollowTraderTextView").tap("OK");
        // the trader's screen closes back to the portfolio, or shows that he is no longer followed
        if (app.waitForAny(20000, "warningImage", "dashboardDetailsTradersList").equals("warningImage")) {
            app.back().back();
            details();
        }
        app.waitUntil("the portfolio without him", 20000, () -> app.activity() instanceof DashboardDetailsActivity
                && app.shown("GoldRush") && !app.shown("CableKnight"));
    }

    /** Starts the app with the user's stored login, as a returning user does, and waits for the dashboard's figures. */
    private AppHost login(String user, String password) {
        ZuluSettings.getInstance(RuntimeEnvironment.getApplication()).setAutoLogin(new ZuluAccount(user, password));
        app.start();
        if (app.waitForAny(30000, "English", "Skip").equals("Skip")) app.tap("Skip");
        app.waitFor("English", 30000).tap("English");
        return app.waitUntil("the dashboard's equity", 40000, () -> {
            if (app.shown("Skip")) app.tap("Skip");
            return app.shown("dashboardEquityTextView") && !app.text("dashboardEquityTextView").equals("-");
        });
    }

    /** Opens the followed traders from the dashboard. */
    private AppHost details() {
        return tapUntil("dashboardSettingsButtonTextView", "the followed traders",
                () -> app.activity() instanceof DashboardDetailsActivity && app.shown("profileNameTextView"));
    }

    private AppHost trader(String name) {
        return tapUntil(name, "the trader", () -> app.activity() instanceof DashboardTraderActivity
                && app.text("profileNameTextView").equals(name) && !app.text("dashboardsTradesTitleTextView").equals("-"));
    }

    /**
     * Taps until the screen opens: the dashboard screens drop taps while their connectivity watch reads offline (a slow
     * check on a busy machine), so the tap is repeated.
     */
    private AppHost tapUntil(String target, String what, java.util.function.BooleanSupplier opened) {
        Class<?> from = app.activity().getClass();
        app.tap(target);
        long[] tapped = {System.currentTimeMillis()};
        return app.waitUntil(what, 30000, () -> {
            if (opened.getAsBoolean()) return true;
            if (app.activity().getClass() == from && System.currentTimeMillis() - tapped[0] > 6000) { app.tap(target); tapped[0] = System.currentTimeMillis(); }
            return false;
        });
    }

    private int rows() {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) app.find("tradesRecyclerView")).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }
}
