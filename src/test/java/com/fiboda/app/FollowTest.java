package com.fiboda.app;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import com.privitec.app.extension.PrefixEditText;
import com.privitec.app.feature.comboSettings.presentation.ComboSettingsActivity;
import com.privitec.app.feature.dashboard.combo.DashboardComboActivity;
import com.privitec.app.feature.dashboard.details.presentation.DashboardDetailsActivity;
import com.privitec.app.feature.followCombo.presentation.FollowComboActivity;
import com.privitec.app.feature.followTrader.presentation.FollowTraderActivity;
import com.privitec.core.ActivityZulu;
import com.privitec.core.settings.ActivitySettingsEdit;
import com.privitec.core.settings.follow.ActivityTraderFollow;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests share the server and run in any order: each follows traders no other test of its user follows.
 */
public class FollowTest extends AppTest {
    /** Simple follow with funds (and its help slides), edit of the follow from the settings. */
    @Test
    public void followATraderAndEditTheFollow() {
        login();
        openFollow("CableKnight");
        PrefixEditText fundsField = (PrefixEditText) app.find("fundsToInvestInputEditText");
        app.waitUntil("the currency symbol ahead of the funds", 20000, () -> fundsField.getPrefix().equals("$"));
        app.waitFor(1000);
        assertTrue("the symbol's width is kept clear of the funds", fundsField.getPaddingLeft() > fundsField.getMOriginalLeftPadding());
        shadowOf(app.activity()).clickMenuItem(R.id.follow_tutorial);
        app.waitFor("skipButtonTextView", 10000);
        app.waitUntil("the ROI of the trader", 20000, () -> app.text("infoScreenSlideDescriptionTextView4").endsWith("%"));
        app.tap("skipButtonTextView");
        app.waitUntil("back on the follow screen", 10000, () -> app.activity() instanceof FollowTraderActivity);
        funds("fundsToInvestInputEditText", "5000");
        tapWhenEnabled("traderFollowButton");
        app.waitUntil("the follow screen to close", 20000, () -> app.activity() instanceof ActivityZulu);

        page("Settings");
        app.waitForRow("CableKnight", 20000);
        app.waitUntil("his capital protection", 20000, () -> app.rowText("CableKnight", "settings_item_info").contains("5,000"));
        app.tapInRow("CableKnight", "settings_item_layout");
        app.waitUntil("the follow settings", 20000, () -> app.activity() instanceof FollowTraderActivity
                && "5000.0".equals(field("fundsToInvestInputEditText")));
        funds("fundsToInvestInputEditText", "6000");
        tapWhenEnabled("traderFollowButton");
        app.waitUntil("the settings screen to close", 20000, () -> app.activity() instanceof ActivityZulu);
        app.waitUntil("the updated capital protection", 20000, () -> app.rowText("CableKnight", "settings_item_info").contains("6,000"));
    }

    /** Combo settings from the portfolio, then updating the combo from the settings (and its help). */
    @Test
    public void comboSettingsAndUpdateOfACombo() {
        login();
        openComboSettings();
        app.waitUntil("the invested funds", 20000, () -> app.shown("investedFundsTextView") && app.text("investedFundsTextView").equals("$6000.0"));
        app.tap("combosEditButton").waitFor(1500);
        funds("investedFundsEditText", "5000");
        app.tap("combosSaveButton");
        app.waitUntil("the saved invested funds", 20000, () -> app.shown("investedFundsTextView") && app.text("investedFundsTextView").equals("$5000.0"));
        for (int i = 0; i < 5 && !(app.activity() instanceof ActivityZulu); i++) app.back();

        page("Settings");
        app.waitForRow("High Octane", 20000);
        app.waitUntil("the invested amount read back", 20000, () -> app.rowText("High Octane", "combo_settings_item_funds").contains("5,000"));
        app.tapInRow("High Octane", "combo_settings_item_layout");
        app.waitUntil("the update combo screen", 20000, () -> app.activity() instanceof FollowComboActivity);
        app.waitUntil("the combo's funds", 20000, () -> "5000.0".equals(field("fundsToInvestInputEditText")));
        shadowOf(app.activity()).clickMenuItem(R.id.follow_tutorial);
        app.waitFor("ROI", 10000).back();
        app.waitUntil("back on the update combo screen", 10000, () -> app.activity() instanceof FollowComboActivity);
        funds("fundsToInvestInputEditText", "5500");
        tapWhenEnabled("traderFollowButton");
        app.waitUntil("the update combo screen to close", 20000, () -> app.activity() instanceof ActivityZulu);
        app.waitUntil("the updated invested amount", 20000, () -> app.rowText("High Octane", "combo_settings_item_funds").contains("5,500"));
    }

    /** The simulated profit of the simple follow is computed from the funds entered: twice the funds, twice the profit. */
    @Test
    public void backtestPreviewScalesWithTheFunds() {
        loginToDashboard("demo", "demo123");
        openFollow("CableKnight");
        funds("fundsToInvestInputEditText", "1000");
        double one = simulatedPnl(Double.NaN);
        funds("fundsToInvestInputEditText", "2000");
        double two = simulatedPnl(one);
        assertEquals(2 * one, two, 0.03);
        // at the highest risk the trader's minimum capital exceeds the demo follower's: the help tells what is needed
        SeekBar risk = (SeekBar) app.find("riskAppetitekSeekBar");
        risk.setProgress(risk.getMax());
        shadowOf(risk).getOnSeekBarChangeListener().onStopTrackingTouch(risk);
        app.waitFor(2500);
        shadowOf(app.activity()).clickMenuItem(R.id.follow_tutorial);
        app.waitFor("infoScreenPager", 10000);
        ((ViewPager) app.find("infoScreenPager")).setCurrentItem(1, false);
        app.waitUntil("the capital needed", 20000, () -> app.shown("infoScreenSlideWarningTextView")
                && app.text("infoScreenSlideWarningTextView").contains("you need"));
    }

    /**
     * Follow a trader with the advanced follow form; he opens the advanced settings from the Settings, which show
     * that trader's capital protection (not the follower's capital committed to all his follows and his combo).
     */
    @Test
    public void advancedSettingsOpenForAnAdvancedFollow() {
        login();
        openFollow("AlpineFX");
        app.tap("advancedFollowButton");
        app.waitUntil("the advanced follow form", 20000, () -> app.activity() instanceof ActivityTraderFollow);
        app.waitFor("zgts_follow_value", 20000).waitFor(2000).type("zgts_follow_value", "2000");
        shadowOf(app.activity()).clickMenuItem(R.id.menu_follow);
        app.waitUntil("the advanced form to close", 20000, () -> app.activity() instanceof ActivityZulu);
        page("Settings");
        app.waitForRow("AlpineFX", 20000);
        app.tapInRow("AlpineFX", "settings_item_layout");
        app.waitUntil("the advanced settings", 20000, () -> app.activity() instanceof ActivitySettingsEdit
                && "AlpineFX".contentEquals(app.activity().getTitle()));
        app.waitFor("settings_mot", 20000);
        assertEquals("2000", field("zgts_follow_value").replaceAll("[^0-9.]", "").replaceAll("\\.0*$", ""));
        assertTrue(Double.parseDouble(field("settings_lots")) > 0);
        app.type("settings_limit", "30");
        shadowOf(app.activity()).clickMenuItem(R.id.menu_done);
        app.waitUntil("the advanced settings to close", 20000, () -> app.activity() instanceof ActivityZulu);
        app.waitForRow("AlpineFX", 20000);
        app.tapInRow("AlpineFX", "settings_item_layout");
        app.waitUntil("the advanced settings again", 20000, () -> app.activity() instanceof ActivitySettingsEdit);
        app.waitFor("settings_mot", 20000);
        assertEquals("30", field("settings_limit"));
        app.tap("settings_currency_add").waitFor("EUR/USD", 20000).tap("EUR/USD");
        app.waitUntil("the pair's settings", 20000, () -> "30".equals(field("currency_limit")));
    }

    /** The combo settings refuse an invested amount below the combo's minimum ($5,000 for High Octane). */
    @Test
    public void comboSettingsRefuseAnAmountBelowTheMinimum() {
        login();
        openComboSettings();
        app.tap("combosEditButton").waitFor(1500);
        funds("investedFundsEditText", "100");
        app.tap("combosSaveButton");
        app.waitFor("Something went wrong", 20000);
        assertTrue(app.activity() instanceof ComboSettingsActivity);
    }

    /** Settings, once loaded, lists a combo followed from the top combos. */
    @Test
    public void settingsListsAComboAfterAComboFollow() {
        loginToDashboard("user_alpha", "alpha123");
        page("Settings");
        app.waitForRow("CableKnight", 20000);
        app.drawerItem("Top combos");
        app.waitForRow("Steady Growth", 20000);
        app.tapInRow("Steady Growth", "topComboFollowButton");
        app.waitUntil("the follow combo screen", 20000, () -> app.activity() instanceof FollowComboActivity);
        app.waitFor("traderFollowButton", 20000);
        funds("fundsToInvestInputEditText", "3000");
        tapWhenEnabled("traderFollowButton");
        app.waitUntil("the follow combo screen to close", 20000, () -> !(app.activity() instanceof FollowComboActivity));
        page("Settings");
        app.waitForRow("Steady Growth", 20000);
        app.waitUntil("its invested amount", 20000, () -> app.rowText("Steady Growth", "combo_settings_item_funds").contains("3,000"));
    }

    /** The simulated profit once it is shown and differs from the one before. */
    private double simulatedPnl(double before) {
        double[] pnl = {Double.NaN};
        app.waitUntil("the simulated profit", 20000, () -> {
            if (!app.shown("simulatedPnlTextView")) return false;
            String text = app.text("simulatedPnlTextView").replaceAll("[^0-9.-]", "");
            if (text.isEmpty() || text.equals("-")) return false;
            pnl[0] = Double.parseDouble(text);
            return pnl[0] != before;
        });
        return pnl[0];
    }

    /** Opens the settings of the follower's combo High Octane from the portfolio. */
    private void openComboSettings() {
        app.tap("dashboardSettingsButtonTextView");
        long[] tapped = {System.currentTimeMillis()};
        app.waitUntil("the portfolio", 30000, () -> {
            if (app.activity() instanceof DashboardDetailsActivity) return app.shown("High Octane");
            if (System.currentTimeMillis() - tapped[0] > 6000) { app.tap("dashboardSettingsButtonTextView"); tapped[0] = System.currentTimeMillis(); }
            return false;
        });
        app.tap("High Octane");
        app.waitUntil("the combo", 20000, () -> app.activity() instanceof DashboardComboActivity && app.shown("comboProfileNameTextView"));
        shadowOf(app.activity()).clickMenuItem(R.id.trader_options_item);
        app.tap("comboSettingsTextView");
        app.waitUntil("the combo settings", 20000, () -> app.activity() instanceof ComboSettingsActivity
                && app.text("investedFundsTextView").startsWith("$"));
    }

    /** Logs the follower in through the drawer, past the first login's dashboard tutorial, to the loaded dashboard. */
    private AppHost login() {
        return loginToDashboard("follow", "follow123");
    }

    /** Opens the simple follow screen of a trader from his row of the Traders list. */
    private void openFollow(String trader) {
        page("Traders");
        app.waitForRow(trader, 20000);
        app.tapInRow(trader, "performance_provider_follow");
        app.waitUntil("the follow screen", 20000, () -> app.activity() instanceof FollowTraderActivity);
        app.waitFor("traderFollowButton", 20000);
    }

    /** Types an amount and leaves the field as the keyboard's Done does. */
    private void funds(String id, String amount) {
        app.type(id, amount);
        ((EditText) app.find(id)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        app.find(id).clearFocus();
        app.waitFor(2500);
    }

    private String field(String id) {
        return app.shown(id) ? app.text(id) : "";
    }

    private void tapWhenEnabled(String id) {
        app.waitUntil(id + " enabled", 20000, () -> app.shown(id) && app.find(id).isEnabled());
        app.tap(id);
    }

    /**
     * Opens a page of the drawer and waits until it stays: a status check after the login can log the follower in
     * again, which puts the first page (Dashboard) back; a user then opens the page again.
     */
    private void page(String text) {
        for (int attempt = 0; ; attempt++) {
            app.drawerItem(text);
            try {
                app.waitUntil("the page " + text, 8000, () -> text.contentEquals(app.activity().getTitle()));
                app.waitFor(1500);
                if (text.contentEquals(app.activity().getTitle())) return;
            } catch (AssertionError e) {
                if (attempt == 2) throw e;
            }
        }
    }
}
