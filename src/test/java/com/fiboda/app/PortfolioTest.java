/*
 * Starts the app with a stored login for a given user, then walks from the dashboard to the
 * followed traders and on to one trader or combo, checking the figures, the closing of positions,
 * an unfollow, that the per-trader sums match, and a traders-combos follow. Navigation goes
 * through tapUntil, which repeats a tap while the screen has not opened yet. The tests that change
 * the server's data log in as folio or user_alpha, and the two folio tests act on different
 * traders.
 */
package com.fiboda.app;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privitec.app.feature.dashboard.combo.DashboardComboActivity;
import com.privitec.app.feature.dashboard.details.presentation.DashboardDetailsActivity;
import com.privitec.app.feature.dashboard.trader.DashboardTraderActivity;
import com.privitec.core.ActivityZulu;
import com.privitec.core.util.ZuluAccount;
import com.privitec.core.util.ZuluSettings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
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

        // rows() counts the trader's trades in the adapter, and the title must begin with that
        // count and a space, so 4 trades means a title starting "4 ".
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
        // The amount is shown with grouping and two decimals.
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
        // OK confirms the close-all.
        app.tap("closeAllTradesTextView").tap("OK");
        // Both the emptied adapter and a title of "0 " are awaited, so the list and the title have
        // both caught up.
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
            // From the warning, two backs and a new details() bring back the followed traders so
            // the list is read again.
            app.back().back();
            details();
        }
        app.waitUntil("the portfolio without him", 20000, () -> app.activity() instanceof DashboardDetailsActivity
                && app.shown("GoldRush") && !app.shown("CableKnight"));
    }

    /** The followed traders' closed P&L add up to the portfolio's, which the stored trades give. */
    @Test
    public void portfolioPartsAddUp() {
        login("demo", "demo123");
        details();
        app.waitFor("TheoSwing", 20000);
        RecyclerView list = (RecyclerView) app.find("dashboardDetailsTradersList");
        double sum = 0;
        for (int i = 0; i < list.getChildCount(); i++)
            sum += money(((TextView) list.getChildAt(i).findViewById(R.id.dashboardClosedProfitTextView)).getText());
        // Counting exactly three laid-out rows also shows that the sum above covered every
        // followed trader.
        assertEquals(3, list.getChildCount());
        // A tolerance of just over a cent allows for rounding of the two-decimal figures that were
        // added up.
        assertEquals(money(app.text("dashboardClosedProfitTextView")), sum, 0.011);
    }

    /** Traders combos: enter equity and risk, pick a suggested group, follow it; its traders show in the portfolio. */
    @Test
    public void tradersCombosFollowOfAGroupShowsItInThePortfolio() {
        login("user_alpha", "alpha123");
        app.drawerItem("Traders combos");
        while (app.waitForAny(20000, "combosRiskSeekBar", "Skip").equals("Skip")) app.tap("Skip");
        SeekBar risk = (SeekBar) app.find("combosRiskSeekBar");
        SeekBar.OnSeekBarChangeListener listener = shadowOf(risk).getOnSeekBarChangeListener();
        // setProgress alone reports only a progress change, so the start and stop calls are made
        // around it as a drag would make them.
        listener.onStartTrackingTouch(risk);
        risk.setProgress(0);
        listener.onStopTrackingTouch(risk);
        app.waitFor("Majors Duo", 20000).type("combosEquityEditText", "8000").waitFor(3000);
        // The equity field is checked again after the wait, so a value the screen rewrites would
        // fail here.
        app.waitUntil("the equity kept", 20000, () -> app.text("combosEquityEditText").startsWith("8000"));
        app.tap("Majors Duo");
        app.waitUntil("the follow button", 20000, () -> app.shown("combosFollowButton") && app.find("combosFollowButton").isEnabled());
        app.tap("combosFollowButton");
        app.waitUntil("the traders combos screen to close", 20000, () -> app.activity() instanceof ActivityZulu);
        details();
        app.waitUntil("the group's traders", 20000, () -> app.shown("SteadyPips") && app.shown("AlpineFX") && app.shown("GoldRush"));
    }

    private static double money(CharSequence text) {
        String s = text.toString();
        // Everything but digits and dots is dropped and any minus sign negates the value, so
        // "-$1,234.50" gives -1234.5.
        return Double.parseDouble(s.replaceAll("[^0-9.]", "")) * (s.contains("-") ? -1 : 1);
    }

    /** Starts the app with the user's stored login, as a returning user does, and waits for the dashboard's figures. */
    private AppHost login(String user, String password) {
        // The login is stored before the start, so the app logs the user in on its own.
        ZuluSettings.getInstance(RuntimeEnvironment.getApplication()).setAutoLogin(new ZuluAccount(user, password));
        app.start();
        // Skip can come before the language choice, and English is awaited in either case.
        if (app.waitForAny(30000, "English", "Skip").equals("Skip")) app.tap("Skip");
        app.waitFor("English", 30000).tap("English");
        return app.waitUntil("the dashboard's equity", 40000, () -> {
            // The dashboard tutorial can appear while the figures load, so Skip is tapped from
            // inside the poll.
            if (app.shown("Skip")) app.tap("Skip");
            // An equity of "-" means the figures have not loaded yet.
            return app.shown("dashboardEquityTextView") && !app.text("dashboardEquityTextView").equals("-");
        });
    }

    /** Opens the followed traders from the dashboard. */
    private AppHost details() {
        return tapUntil("dashboardSettingsButtonTextView", "the followed traders",
                () -> app.activity() instanceof DashboardDetailsActivity && app.shown("profileNameTextView"));
    }

    private AppHost trader(String name) {
        // A trades title of "-" means the trades are still loading.
        return tapUntil(name, "the trader", () -> app.activity() instanceof DashboardTraderActivity
                && app.text("profileNameTextView").equals(name) && !app.text("dashboardsTradesTitleTextView").equals("-"));
    }

    /**
     * Taps until the screen opens: the dashboard screens drop taps while their connectivity watch reads offline (a slow
     * check on a busy machine), so the tap is repeated.
     */
    private AppHost tapUntil(String target, String what, java.util.function.BooleanSupplier opened) {
        // Remembering the starting screen limits repeat taps to while the app is still on it, so a
        // screen that is opening but not yet loaded is not tapped again.
        Class<?> from = app.activity().getClass();
        app.tap(target);
        long[] tapped = {System.currentTimeMillis()};
        return app.waitUntil(what, 30000, () -> {
            if (opened.getAsBoolean()) return true;
            // A tap is repeated every six seconds within the 30-second limit, which makes about
            // five taps at most.
            if (app.activity().getClass() == from && System.currentTimeMillis() - tapped[0] > 6000) { app.tap(target); tapped[0] = System.currentTimeMillis(); }
            return false;
        });
    }

    private int rows() {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) app.find("tradesRecyclerView")).getAdapter();
        // A list with no adapter yet counts as zero trades.
        return adapter == null ? 0 : adapter.getItemCount();
    }
}
