/*
 * Drives the whole app on a Robolectric host through the shared app helper. It starts the app as a
 * guest, with a stored login or with a stored Google sign-in, then checks the drawer's account
 * panel, dashboards, prompts, pages and notifications. Where the test needs to confirm state on
 * the server, it calls the server directly: sessionOnServer reuses the app's HTTP client, while
 * serverLogin uses a separate client. Tutorial and language prompts appear in varying order, so
 * each test first waits for whichever shows and taps past it before going on.
 */
package com.fiboda.app;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.firebase.messaging.RemoteMessage;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.feature.register.signup.presentation.SignupActivity;
import com.privitec.app.net.Urls;
import com.privitec.controller.UserController;
import com.privitec.core.ActivityZulu;
import com.privitec.core.ApplicationZulu;
import com.privitec.core.calendar.FragmentCalendar;
import com.privitec.core.history.FragmentHistory;
import com.privitec.core.register.FragmentLogin;
import com.privitec.core.util.ZuluAccount;
import com.privitec.core.util.ZuluSettings;
import com.privitec.core.util.push.FCMService;
import com.privitec.core.util.social.ActivityLoginFacebook;
import com.privitec.core.util.social.Social;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and account jobs: start, main shell, drawer login panel, full-screen login, social login, prompts, push. */
public class AccountTest extends AppTest {

    /** Guest start, Facebook cancel, wrong password, login to the dashboard, logout, back twice exits. */
    @Test
    public void guestLogsInToTheDashboardLogsOutAndBackTwiceExits() {
        startAsGuest().drawer("");
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationZulu);
        assertEquals("Login", app.text("menu_account_name_txt"));
        // The drawer must not list the developer tools.
        assertFalse("developer tools are for debug/qa builds only", app.shown("Developer"));

        // The recorder has to be registered before the tap, because it only records activities
        // created after it.
        List<Class<?>> opened = openedActivities();
        app.tap("menu_account").tap("menu_login_btn_facebook");
        // Facebook's own login screen cancels at once on this host (no calling activity is set for it)
        assertTrue(opened.contains(ActivityLoginFacebook.class) && opened.contains(FacebookActivity.class));
        assertTrue(app.activity() instanceof ActivityZulu);
        app.drawer("");
        assertEquals("Login", app.text("menu_account_name_txt"));

        // A wrong password must show the error and leave the server with no session.
        app.type("menu_login_uname", "demo").type("menu_login_pass", "wrong").tap("menu_login_btn_login");
        app.waitFor("Wrong username or password", 15000);
        assertFalse(sessionOnServer());
        app.drawer("");
        // After the failed login the panel may have collapsed, so tapping the account header
        // brings the login fields back.
        if (!app.shown("menu_login_uname")) app.tap("menu_account");
        app.type("menu_login_uname", "demo").type("menu_login_pass", "demo123").tap("menu_login_btn_login");
        // The dashboard tutorial may come first and must be skipped.
        if (app.waitForAny(20000, "Skip", "dashboardLayout").equals("Skip")) app.tap("Skip");
        // The equity shows "-" until it has loaded, so the wait lasts until a real value appears.
        app.waitUntil("the dashboard's equity", 20000,
                () -> app.shown("dashboardEquityTextView") && !app.text("dashboardEquityTextView").equals("-"));
        assertTrue(sessionOnServer());
        app.drawer("");
        assertEquals("Dana Demo", app.text("menu_account_name_txt"));

        if (!app.shown("menu_login_btn_logout")) app.tap("menu_account");
        // Logout asks for confirmation. OK confirms it, after which the drawer shows Login and the
        // server session must be gone.
        app.tap("menu_login_btn_logout").waitFor("Do you want to log out?", 5000).tap("OK");
        app.waitUntil("the drawer logged out", 20000, () -> shownText("menu_account_name_txt").equals("Login"));
        app.waitUntil("the loading dialog gone", 10000,
                () -> ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
        assertFalse(app.shown("Dashboard"));
        assertFalse(sessionOnServer());

        // swiped shut: the host does not run the drawer's close animation that a back press starts
        ((DrawerLayout) app.find("main_drawer_layout")).closeDrawer(GravityCompat.START, false);
        app.back().waitFor("Press back again to exit", 5000).back();
        // Two backs must both finish the activity and kill the process.
        assertTrue(app.activity().isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /** A stored account logs in at start, then switches to its linked account. */
    @Test
    public void storedAccountLogsInAtStartAndSwitchesToItsLinkedAccount() {
        // The stored login is set before start so the app logs in by itself.
        ZuluSettings.getInstance(RuntimeEnvironment.getApplication()).setAutoLogin(new ZuluAccount("live", "live123"));
        app.start();
        // the first login's dashboard tutorial may open before the language choice shows
        if (app.waitForAny(30000, "English", "Skip").equals("Skip")) app.tap("Skip");
        app.waitFor("English", 30000).tap("English");
        dashboard().drawer("");
        assertEquals("Lucas Live", app.text("menu_account_name_txt"));
        // The linked accounts are listed only when the panel is expanded.
        if (!app.shown("live-1004")) app.tap("menu_account");
        assertEquals("live-1002", app.text("menu_account_username_txt"));
        // Tapping the linked account switches to it. The switch is confirmed when the panel's
        // username changes to it.
        app.tap("live-1004");
        app.waitUntil("the switch to the demo account", 20000, () -> shownText("menu_account_username_txt").equals("live-1004"));
    }

    /** The forced-login flavor's full-screen login, a push message's notification, a launch extra's page. */
    @Test
    @Config(qualifiers = "en-rZZ")
    public void forcedLoginFlavorLogsInAndOpensPushAndLaunchPages() throws Exception {
        // Under the en-rZZ qualifiers the start ends on the full-screen login page in the main
        // frame.
        app.start().waitFor("English", 30000).tap("English");
        app.waitFor("menu_login_btn_register", 10000);
        assertTrue(page() instanceof FragmentLogin);
        app.type("menu_login_uname", "demo").type("menu_login_pass", "demo123").tap("menu_login_btn_login");
        dashboard().drawer("");
        assertEquals("Dana Demo", app.text("menu_account_name_txt"));

        // A push payload with a title, body, target uri and account fields.
        Bundle data = new Bundle();
        data.putString("title", "Trade closed");
        data.putString("body", "EUR/USD closed with profit");
        data.putString("uri", "/user#trade-history");
        data.putString("zuluAccountId", "1001");
        data.putString("notificationTypeId", "7");
        // The message goes straight to the service, as if it had arrived by push.
        Robolectric.setupService(FCMService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Trade closed", notification.extras.getString(Notification.EXTRA_TITLE));
        // Opening the first posted notification must lead to the trade history page that its uri
        // names.
        notification.contentIntent.send();
        app.waitUntil("the trade history page", 15000, () -> page() instanceof FragmentHistory);

        ((ActivityZulu) app.activity()).onNewIntent(new Intent().putExtra("zulu", "calendar"));
        app.waitUntil("the calendar page", 10000, () -> page() instanceof FragmentCalendar);
    }

    /** A stored Google account that no user has opens the sign-up with its address; a deep link logs in; the country prompt. */
    @Test
    public void unlinkedGoogleAccountOpensTheSignupThenDeepLinkLoginAsksForTheCountryAndTheServerKeepsIt() throws Exception {
        // Stores a Google account that no user is linked to.
        storeGoogleAccount("104200000000000000099", "nora@example.com", "Nora", "Nobody");
        app.start();
        app.waitUntil("the sign-up", 30000, () -> app.activity() instanceof SignupActivity);
        // The sign-up form must be prefilled with the account's first name, last name and email
        // address.
        assertEquals("Nora Nobody nora@example.com", app.text("firstNameEditText") + " " + app.text("lastNameEditText") + " " + app.text("emailEditText"));
        app.back();
        app.waitUntil("back from the sign-up", 30000, () -> app.activity() instanceof ActivityZulu && app.shown("English"));
        app.tap("English").drawer("");
        assertEquals("Login", app.text("menu_account_name_txt"));
        // Leaving the sign-up must not log anyone in.
        assertFalse(UserController.getInstance().isLogged);

        ((ActivityZulu) app.activity()).onNewIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://127.0.0.1/app?username=nocountry&password=nocountry123")));
        if (app.waitForAny(30000, "Skip", "Select country of residence").equals("Skip")) app.tap("Skip");
        // That user must get the country prompt. After a country is chosen, the app confirms the
        // update, and the server's own login answer must carry the country id the test expects.
        app.waitFor("Select country of residence", 20000).tap("Germany");
        app.waitUntil("the update message", 15000, () -> "Your details were updated".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(serverLogin("nocountry", "nocountry123").contains("\"countryId\":3"));
    }

    /** A stored Google account of the user it is linked to logs him in at the start, to the dashboard. */
    @Test
    public void storedGoogleAccountLogsTheLinkedUserInAtTheStart() {
        // Stores a Google account that is linked to an existing user.
        storeGoogleAccount("104200000000000000001", "demo@example.com", "Dana", "Demo");
        app.start().waitFor("English", 30000).tap("English");
        dashboard();
        assertTrue(sessionOnServer());
        app.drawer("");
        assertEquals("Dana Demo", app.text("menu_account_name_txt"));
        // The stored auto login must now be of the Google type.
        assertEquals(Social.Google, ZuluSettings.getInstance(RuntimeEnvironment.getApplication()).getAutoLogin().getType());
    }

    /** What Google's sign-in leaves on a device after a sign-in (the account silent sign-in answers with), and the app's stored login. */
    private static void storeGoogleAccount(String id, String email, String givenName, String familyName) {
        Context context = RuntimeEnvironment.getApplication();
        // The options ask for an ID token for the app's web client and for the email, on top of
        // default sign-in.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.default_web_client_id)).requestEmail().build();
        // The account expires one hour from now, given in seconds, and carries the options'
        // scopes.
        GoogleSignInAccount account = GoogleSignInAccount.zab(id, "id-token-" + id, email, givenName + " " + familyName, givenName,
                familyName, null, System.currentTimeMillis() / 1000 + 3600, id, new HashSet<>(options.getScopes()));
        // Saves the account as the default sign-in, so a silent sign-in finds it.
        Storage.getInstance(context).saveDefaultGoogleSignInAccount(account, options);
        ZuluSettings.getInstance(context).setAutoLogin(new ZuluAccount(email, Social.Google));
    }

    /** The classes of the activities created from now on. */
    private static List<Class<?>> openedActivities() {
        List<Class<?>> opened = new ArrayList<>();
        // The returned list keeps growing as activities are created later in the test.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) { opened.add(activity.getClass()); }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { }
        });
        return opened;
    }

    private AppHost dashboard() {
        // Skips the tutorial if it shows first, then waits for the dashboard and returns the host
        // so calls can be chained.
        if (app.waitForAny(30000, "Skip", "dashboardLayout").equals("Skip")) app.tap("Skip");
        return app.waitFor("dashboardLayout", 20000);
    }

    private Fragment page() {
        // The fragment currently in the main frame, which is the shown page.
        return ((FragmentActivity) app.activity()).getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private String shownText(String id) {
        // Hidden views read as "", so wait conditions can poll a view before it exists.
        return app.shown(id) ? app.text(id) : "";
    }

    /** Whether the server still has a session for the app's cookie (its own session check). */
    private static boolean sessionOnServer() {
        // Uses the app's own HTTP client so the request carries the app's session cookie.
        Request request = new Request.Builder().url(Urls.HTTPS + Urls.BASE + "WebServices/API/AccountSummary.ashx").build();
        try (okhttp3.Response response = InjectionHelper.getInstance().getOkHttpClient().newCall(request).execute()) {
            return response.body().string().contains("<isAuthenticated>true<");
        } catch (java.io.IOException e) {
            // Wrapped as unchecked so the method can be used directly in assertions.
            throw new IllegalStateException(e);
        }
    }

    /** The server's login answer for these credentials, outside the app. */
    private static String serverLogin(String user, String password) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(Urls.HTTPS + Urls.BASE + "WebServices/API/LoginNew.ashx"))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString("{\"username\":\"" + user + "\",\"password\":\"" + password + "\"}")).build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
    }
}
