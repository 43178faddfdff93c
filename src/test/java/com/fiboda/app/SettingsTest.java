package com.fiboda.app;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CompoundButton;

import com.privitec.app.feature.fund.instantFund.InstantFundAccountActivity;
import com.privitec.app.feature.notifications.preferences.NotificationsPreferencesActivity;
import com.privitec.app.feature.notifications.supportedMediums.NotificationSupportedMediumsActivity;
import com.privitec.core.util.push.FCMService;
import com.weldaza.sdk.ECMPActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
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
    public void liveFollowerOpensTheBrokerDepositPage() {
        login("user_gamma", "gamma123");
        menu("Fund my account").waitFor("fundMyAccountCardView", 15000).waitFor(1000);
        Intent page = started(app.find("fundMyAccountCardView"));
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().contains("/deposit?broker=41"));
    }


    @Test
    public void guestOpensTheWebPagesFromTheDrawer() throws Exception {
        startAsGuest();
        for (String[] page : new String[][]{{"Support", "/support"}, {"FAQ", "/faq"}, {"Risk disclaimer", "/risk-disclaimer"},
                {"Education center", "/education-center"}, {"Partners", "android_asset/partners.html"}}) {
            app.drawer(page[0]).waitFor("webview", 10000);
            String url = shadowOf((WebView) app.find("webview")).getLastLoadedUrl();
            assertTrue(url, url.contains(page[1]));
            if (url.startsWith("http")) assertEquals(url, 200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
            else app.activity().getAssets().open("partners.html").close();
        }
        assertFalse(app.shown("menu_login_btn_login"));
    }

    /** Logs in through the drawer, first logging out whoever an earlier test of this JVM left logged in. */
    private void login(String user, String password) {
        startAsGuest().drawer("");
        if (app.text("menu_account_username_txt").equals(user)) {
            app.back();
            return;
        }
        if (!app.text("menu_account_name_txt").equals("Login")) {
            if (!app.shown("menu_login_btn_logout")) app.tap("menu_account");
            app.tap("menu_login_btn_logout").waitFor("Do you want to log out?", 5000).tap("OK");
            app.waitUntil("the logout", 20000, () -> app.shown("menu_account_name_txt") && app.text("menu_account_name_txt").equals("Login"));
            app.drawer("");
        }
        if (!app.shown("menu_login_uname")) app.tap("menu_account");
        app.type("menu_login_uname", user).type("menu_login_pass", password).tap("menu_login_btn_login");
        if (app.waitForAny(20000, "Skip", "dashboardLayout").equals("Skip")) app.tap("Skip");
        app.waitFor("dashboardLayout", 20000);
    }

    /** Taps a drawer row as a finger does: the row's own click listener, not the list's item click. */
    private AppHost menu(String item) {
        if (app.shown("Select language")) app.tap("English");
        app.drawer("");
        if (!app.shown(item)) {
            android.widget.ListView list = app.activity().findViewById(R.id.main_menu).findViewById(android.R.id.list);
            list.setSelection(list.getCount() - 1);
            app.waitFor(300);
        }
        app.find(item).performClick();
        return app.waitFor(300);
    }

    private void openNotificationPreferences() {
        // the token Firebase hands the app on a device
        Robolectric.buildService(FCMService.class).get().onNewToken("j7-device-token");
        login("user_alpha", "alpha123");
        menu("Settings").waitFor("settings_push_layout", 20000).tap("settings_push_layout");
        app.waitUntil("the notification preferences", 10000, () -> app.activity() instanceof NotificationsPreferencesActivity);
        app.waitFor("notificationPreferencesTitleTextView", 15000);
    }

    private String firstRowMediums() {
        return app.text("notificationPreferencesTextView");
    }

    private boolean checked(String id) {
        return ((CompoundButton) app.find(id)).isChecked();
    }

    /** Clicks the view and returns the activity intent the app starts, before the host handles it. */
    private Intent started(View view) {
        view.performClick();
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next != null) return next;
        }
        assertNotNull("no activity started", null);
        return null;
    }
}
