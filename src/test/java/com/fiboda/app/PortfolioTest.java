package com.fiboda.app;

import androidx.recyclerview.widget.RecyclerView;

import com.privitec.app.feature.dashboard.combo.DashboardComboActivity;
import com.privitec.app.feature.dashboard.details.presentation.DashboardDetailsActivity;
import com.privitec.app.feature.dashboard.trader.DashboardTraderActivity;
import com.privitec.controller.UserController;
import com.privitec.core.ApplicationZulu;
import com.privitec.core.util.ZuluSettings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PortfolioTest extends AppTest {
    @Test
    public void dashboardShowsTheFollowersFiguresFromTheServer() {
        login("demo", "demo123");
        assertTrue(app.text("dashboardEquityTextView").startsWith("$"));
        assertTrue(app.text("dashboardBalanceTextView").startsWith("$"));
        assertTrue(app.text("dashboardRoiTextView").endsWith("%"));
    }

    @Test
    public void detailsListTheFollowedTraders() {
        details("demo", "demo123");
        assertTrue(app.activity() instanceof DashboardDetailsActivity);
        assertTrue(app.shown("AlpineFX"));
        assertTrue(app.shown("TheoSwing"));
    }

    @Test
    public void traderDetailShowsTheTraderWithHisOpenTrades() {
        trader("demo", "demo123", "SteadyPips");
        int rows = rows();
        assertTrue(app.text("dashboardsTradesTitleTextView").startsWith(rows + " "));
    }


    @Test
    public void closeAllClosesTheTradersPositions() {
        trader("folio", "folio123", "GoldRush");
        shadowOf(app.activity()).clickMenuItem(R.id.trader_options_item);
        app.tap("closeAllTradesTextView").tap("OK");
        app.waitUntil("no open positions", 20000, () -> rows() == 0 && app.text("dashboardsTradesTitleTextView").startsWith("0 "));
    }


    /**
     * Each test starts logged out with nothing stored (the app's singletons outlive one test's Application). This
     * machine has no internet: the app's connectivity watch (ReactiveNetwork's walled-garden request, which gates the
     * dashboard view models) reaches the backend through the JVM's http proxy setting.
     */
    @Before
    public void loggedOutAndOnline() {
        if (UserController.getInstance().isLogged) UserController.getInstance().setUser(null);
        ZuluSettings settings = ZuluSettings.getInstance(RuntimeEnvironment.getApplication());
        settings.setAutoLogin(null);
        settings.setSessions(new ArrayList<>());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", RuntimeEnvironment.getApplication().getString(R.string.wl_url).replaceAll("^[^:]*:(\\d+).*$", "$1"));
    }

    /** Logs in through the drawer and waits for the dashboard's figures, past the first start's prompts. */
    private AppHost login(String user, String password) {
        boolean intro = ApplicationZulu.showIntro();
        app.start();
        if (intro) app.waitFor("English", 60000).tap("English");
        app.waitFor("AlpineFX", 60000).drawer("").tap("menu_account")
                .type("menu_login_uname", user).type("menu_login_pass", password).tap("menu_login_btn_login");
        return app.waitUntil("the dashboard's equity", 40000, () -> {
            if (app.shown("Skip")) app.tap("Skip");
            return app.shown("dashboardEquityTextView") && !app.text("dashboardEquityTextView").equals("-");
        });
    }

    private AppHost details(String user, String password) {
        login(user, password).tap("dashboardSettingsButtonTextView");
        long[] tapped = {System.currentTimeMillis()};
        // the dashboard drops taps while its connectivity watch reads offline (a slow check on a busy machine): tap again
        return app.waitUntil("the followed traders", 30000, () -> {
            if (app.activity() instanceof DashboardDetailsActivity) return app.shown("profileNameTextView");
            if (System.currentTimeMillis() - tapped[0] > 6000) { app.tap("dashboardSettingsButtonTextView"); tapped[0] = System.currentTimeMillis(); }
            return false;
        });
    }

    private AppHost trader(String user, String password, String name) {
        details(user, password).tap(name);
        return app.waitUntil("the trader", 20000, () -> app.activity() instanceof DashboardTraderActivity
                && app.text("profileNameTextView").equals(name) && !app.text("dashboardsTradesTitleTextView").equals("-"));
    }

    private int rows() {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) app.find("tradesRecyclerView")).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }
}
