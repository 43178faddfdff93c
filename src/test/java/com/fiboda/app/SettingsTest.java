/*
 * Exercises the drawer's pages as a follower or a guest: the settings toggles, the notification
 * mediums, the web pages and the funding screens. The helper menu clicks a drawer row through the
 * row's own click listener, and open retries that once when the page does not show. The helper
 * started clicks a view and idles the main looper until the app asks to start an activity,
 * returning that intent without following it. Toggle checks first read the current state and later
 * assert its opposite, so they hold whichever state the account starts in.
 */
package com.fiboda.app;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.privitec.app.feature.fund.instantFund.InstantFundAccountActivity;
import com.privitec.app.feature.notifications.preferences.NotificationsPreferencesActivity;
import com.privitec.app.feature.notifications.supportedMediums.NotificationSupportedMediumsActivity;
import com.privitec.core.ActivityZulu;
import com.weldaza.sdk.ECMPActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {
    @Test
    public void followerStopsTradesChangesTheAppSettingsAndReadsItsMessages() {
        login("user_alpha", "alpha123");
        open("Settings", "GoldRush").waitFor("CableKnight", 10000);
        // The starting state decides which message must show next and what the toggle must read
        // after returning.
        boolean receiving = checked("settings_account_toggle");
        app.tap("settings_account_toggle")
                .waitFor(receiving ? "Your account will not receive any trades" : "Your account is now receiving trades", 10000);
        boolean sounds = checked("settings_sounds_toggle");
        // The screen toggle is not read first: the test expects it on after one tap, both in the
        // window flag and on return.
        app.tap("settings_sounds_toggle").tap("settings_screen_toggle");
        assertTrue((app.activity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The version row's click must ask for the store page of this app's package.
        Intent store = started(app.find("settings_version")); // rate the app
        assertEquals("market://details?id=com.fiboda.app", store.getDataString());
        // Leaving for another drawer page and coming back makes the three checks below read the
        // toggles as the page shows them on return.
        menu("Traders");
        menu("Settings").waitFor("GoldRush", 20000).waitFor(1000);
        assertEquals(!receiving, checked("settings_account_toggle"));
        assertEquals(!sounds, checked("settings_sounds_toggle"));
        assertTrue(checked("settings_screen_toggle"));

        // The drawer's own Notifications row, reached through menu, opens the message list, whose
        // two texts must both show.
        menu("Notifications").waitFor("KiwiCarry joined the top traders.", 20000);
        assertTrue(app.shown("Your weekly report is ready."));
    }

    /** Settings -> Notifications, with the push token the host gave this install: the mediums of one type switched, saved, read back. */
    @Test
    public void followerSwitchesTheMediumsOfANotificationTypeAndSavesThem() {
        login("user_alpha", "alpha123");
        open("Settings", "settings_push_layout");
        preferences().tap("A live investor follows you");
        // The mediums screen counts as loaded when its email switch shows on; SMS must start off.
        app.waitUntil("its mediums", 20000, () -> app.activity() instanceof NotificationSupportedMediumsActivity && checked("mediumEmailSwitch"));
        assertFalse(checked("mediumSmsSwitch"));
        // Email off and SMS on, then back, so the preferences row must list push and SMS.
        app.tap("mediumEmailSwitch").tap("mediumSmsSwitch").back();
        app.waitUntil("the switched mediums", 20000, () -> app.activity() instanceof NotificationsPreferencesActivity
                && app.rowText("A live investor follows you", "notificationPreferencesTextView").equals("Push notification, SMS"));
        // Saving goes through the options menu item, clicked through Robolectric's activity
        // shadow.
        shadowOf(app.activity()).clickMenuItem(R.id.menu_save);
        // A save closes the preferences back to the main activity.
        app.waitUntil("the preferences saved and closed", 20000, () -> app.activity() instanceof ActivityZulu);
        // Reopening the preferences reads the mediums back, so the check covers what was saved and
        // not the screen just edited.
        preferences();
        assertEquals("Push notification, SMS", app.rowText("A live investor follows you", "notificationPreferencesTextView"));
    }

    private AppHost preferences() {
        app.tap("settings_push_layout");
        // Returns the host so a caller can chain taps on the listed notification type.
        return app.waitUntil("the notification preferences", 20000, () -> app.activity() instanceof NotificationsPreferencesActivity
                && app.listed("A live investor follows you"));
    }

    @Test
    public void guestOpensTheWebPagesFromTheDrawer() throws Exception {
        startAsGuest();
        // Each pair is a drawer label and a fragment its loaded address must contain.
        for (String[] page : new String[][]{{"Support", "/support"}, {"FAQ", "/faq"}, {"Risk disclaimer", "/risk-disclaimer"},
                {"Education center", "/education-center"}, {"Partners", "android_asset/partners.html"}}) {
            app.drawer(page[0]).waitFor("webview", 10000);
            // The address comes from the WebView shadow's last loaded URL, not from the page
            // content.
            String url = shadowOf((WebView) app.find("webview")).getLastLoadedUrl();
            assertTrue(url, url.contains(page[1]));
            // Web addresses are fetched over the network and must answer 200; the local page
            // instead must exist as the partners.html asset, which open throws on if absent.
            if (url.startsWith("http")) assertEquals(url, 200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
            else app.activity().getAssets().open("partners.html").close();
        }
        assertFalse(app.shown("menu_login_btn_login"));
    }

    @Test
    public void liveFollowerOpensTheBrokerDepositPageAndStartsAnInstantDeposit() {
        login("user_gamma", "gamma123");
        open("Fund my account", "fundMyAccountCardView").waitFor(1000);
        // The card's click must start a view intent whose address holds the deposit path with that
        // broker parameter.
        Intent page = started(app.find("fundMyAccountCardView"));
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().contains("/deposit?broker=41"));
        app.waitFor("instanDepositCardView", 15000).tap("instanDepositCardView");
        app.waitUntil("the instant deposit screen", 10000, () -> app.activity() instanceof InstantFundAccountActivity);
        // The pauses around typing let the screen settle; the amount typed must reappear on the
        // payment screen.
        app.waitFor("depositFundsInputEditText", 10000).waitFor(1000).type("depositFundsInputEditText", "100").waitFor(1500);
        app.tap("depositButtonTextView");
        // The payment screen is the SDK's own activity, so the check is by class.
        app.waitUntil("the payment screen", 15000, () -> app.activity() instanceof ECMPActivity);
        assertTrue(app.screen(), app.screen().contains("Amount: 100"));
        app.tap("Cancel");
        app.waitUntil("back from the payment", 10000, () -> app.activity() instanceof InstantFundAccountActivity);
    }

    /** Logs in through the drawer's login panel, past the first login's dashboard tutorial. */
    private void login(String user, String password) {
        loginInDrawer(user, password);
        // The first login shows a tutorial with Skip, later ones go straight to the dashboard;
        // whichever shows first decides.
        if (app.waitForAny(20000, "Skip", "dashboardLayout").equals("Skip")) app.tap("Skip");
        app.waitFor("dashboardLayout", 20000);
    }

    /** Taps a drawer row as a finger does: the row's own click listener, not the list's item click. */
    private AppHost menu(String item) {
        // An empty item only opens the drawer.
        app.drawer("");
        ListView list = app.activity().findViewById(R.id.main_menu).findViewById(android.R.id.list);
        // A list view only has child views for the rows laid out, so a row not found makes it jump
        // to the last row and wait 300 ms for layout.
        if (row(list, item) == null) {
            list.setSelection(list.getCount() - 1);
            app.waitFor(300);
        }
        // A row still missing after that one jump makes row return null and the click throw,
        // failing the test.
        row(list, item).performClick();
        return app.waitFor(300);
    }

    /** Opens a drawer page right after a login, when the app can still go back to the drawer's first page: then taps again. */
    private AppHost open(String item, String shows) {
        // At most two attempts, 15 s each: the first failure is swallowed and the drawer row
        // clicked again, the second is rethrown.
        for (int tries = 0; ; tries++) {
            menu(item);
            try {
                return app.waitFor(shows, 15000);
            } catch (AssertionError backOnTheDashboard) {
                if (tries == 1) throw backOnTheDashboard;
            }
        }
    }

    /** The drawer's row with that text (the Settings screen has a "Notifications" row of its own). */
    private static View row(ListView list, String item) {
        // Only rows laid out as children are searched, and rows lacking the menu text view are
        // skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(R.id.list_item_menu_text);
            // contentEquals compares with the view's CharSequence directly, so styled text matches
            // too.
            if (text != null && item.contentEquals(((TextView) text).getText())) return list.getChildAt(i);
        }
        return null;
    }

    private boolean checked(String id) {
        return ((CompoundButton) app.find(id)).isChecked();
    }

    /** Clicks the view and returns the activity intent the app starts, before the host handles it. */
    private Intent started(View view) {
        // Clicks the view and polls for up to 10 s of wall time, idling the main looper 100 ms at
        // a time.
        view.performClick();
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // peekNextStartedActivity leaves the intent in the shadow's queue, so a later started
            // or peek can still see it.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next != null) return next;
        }
        // Fails with "no activity started" when nothing was asked for in time; the return after it
        // is never reached.
        assertNotNull("no activity started", null);
        return null;
    }
}
