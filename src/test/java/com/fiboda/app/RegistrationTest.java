/*
 * Drives the app through the dashboard tutorial, the drawer's Chat entry and both sign-up paths,
 * demo and live, and checks the user it ends up logged in as. The two sign-up tests share signUp,
 * which fills the drawer's form for either account kind, and landsInTheAppAs, which waits out the
 * registration screens and a possible tutorial. Each sign-up test then reads the resulting user
 * from the UserController singleton. The tutorial test records the simple class name of each
 * activity created, clears that record once back on the dashboard, and expects Chat to create
 * none.
 */
package com.fiboda.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.privitec.app.feature.register.brokers.presentation.BrokersActivity;
import com.privitec.app.feature.register.createdemo.presentation.CreateDemoActivity;
import com.privitec.app.feature.register.createlive.presentation.CreateLiveActivity;
import com.privitec.controller.UserController;
import com.privitec.controller.models.UserModel;
import com.privitec.core.ActivityZulu;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import zulu.trade.infoscreen.InfoScreenActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RegistrationTest extends AppTest {
    @Test
    public void dashboardTutorialShowsItsSlidesThenChatKeepsTheApp() {
        List<String> created = new ArrayList<>();
        // Registered on the application so that every activity the app creates is recorded,
        // whatever starts it; it stays registered for the rest of the test.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { created.add(a.getClass().getSimpleName()); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
        loginInDrawer("demo", "demo123");
        // the first login of the process shows it by itself; later ones from the dashboard's menu
        if (app.waitForAny(20000, "Your dashboard", "dashboardLayout").equals("dashboardLayout")) app.tap("Tutorial");
        // Either path must reach the tutorial activity, whose first slide is expected to show the
        // dashboard text.
        app.waitUntil("the tutorial", 10000, () -> app.activity() instanceof InfoScreenActivity).waitFor("Your dashboard", 5000);
        ((ViewPager) app.find("infoScreenPager")).setCurrentItem(1, false);
        app.waitFor("Open traders list", 5000).waitFor("Open traders combos", 5000).tap("Skip");
        app.waitUntil("back on the dashboard", 10000, () -> app.activity() instanceof ActivityZulu).waitFor("dashboardLayout", 10000);

        // Clearing here drops the login and tutorial activities, so only what the Chat entry
        // creates is checked below.
        created.clear();
        // Allows two seconds for anything the Chat entry starts to be created.
        app.drawer("Chat").waitFor(2000);
        // offline, Intercom has no app config from its service: it logs and opens nothing, and the app stays
        assertEquals(List.of(), created);
        assertTrue(app.activity() instanceof ActivityZulu);
    }

    @Test
    public void signUpForADemoAccountLandsInTheAppAsTheNewAccount() {
        signUp(false, "ann.demo@example.com");
        // The activity alone is not enough: the form counts as ready only once its open button is
        // enabled, up to 60 s.
        app.waitUntil("the demo account form", 60000, () -> app.activity() instanceof CreateDemoActivity && app.find("openDemoButton").isEnabled());
        app.tap("openDemoButton");
        landsInTheAppAs("ann.demo@example.com");
        UserModel user = UserController.getInstance().getUser();
        // A demo sign-up must give a demo follower with a positive broker account id.
        assertTrue(user.isDemoFollower && user.brokerAccountId > 0);
    }

    @Test
    public void signUpForALiveAccountWithABrokerLandsInTheAppAsAPendingLiveFollower() {
        signUp(true, "bob.live@example.com");
        // The list counts as loaded once a broker image is on screen.
        app.waitUntil("the broker list", 60000, () -> app.activity() instanceof BrokersActivity && app.shown("brokerImageView"));
        // The commission text is read from the activity by resource id and must end with the pip
        // unit.
        assertTrue(((TextView) app.activity().findViewById(R.id.commissionTextView)).getText().toString().endsWith("Pips"));
        // Continue enables only after a broker is chosen, so the tap waits for that.
        app.tap("brokerImageView").waitUntil("a broker chosen", 10000, () -> app.find("continueButton").isEnabled()).tap("continueButton");
        app.waitUntil("the live account form", 10000, () -> app.activity() instanceof CreateLiveActivity).tap("acceptAgreementCheckbox");
        app.waitUntil("the agreement accepted", 10000, () -> app.find("continueToBrokerButton").isEnabled()).tap("continueToBrokerButton");
        // the dialog offers the broker's own sign-up page (a custom tab); Cancel leaves that for later and closes the registration
        app.waitFor("Cancel", 60000).tap("Cancel");
        landsInTheAppAs("bob.live@example.com");
        UserModel user = UserController.getInstance().getUser();
        // A live sign-up leaves the user pending, with a positive broker id rather than a broker
        // account id.
        assertTrue(user.isLivePending && user.brokerId > 0);
    }

    /** Fills the drawer's sign-up form for a new user in Greece and sends it. */
    private void signUp(boolean live, String email) {
        // Starts as a guest, opens the drawer without choosing an item, opens the register entry,
        // and picks the account kind before filling the fields.
        startAsGuest().drawer("").tap("menu_register").waitFor("signupButton", 10000)
                .tap(live ? "selectLiveAccountButton" : "selectDemoAccountButton")
                .type("firstNameEditText", "Ann").type("lastNameEditText", "Lee").type("emailEditText", email)
                .type("passwordEditText", "Secret123").type("passwordVerificationEditText", "Secret123")
                .tap("countryEditText").tap("Greece (+30)").type("phoneEditText", "6912345678").tap("acceptPrivacyPolicyCheckbox");
        // The sign-up button enables only once every field and the privacy checkbox are set, so it
        // is tapped after that.
        app.waitUntil("the form complete", 10000, () -> app.find("signupButton").isEnabled()).tap("signupButton");
    }

    /** The registration screens close (past the first login's tutorial) and the app shows, logged in as the new user. */
    private void landsInTheAppAs(String email) {
        // Registration can end on either the main activity or the first login's tutorial, so both
        // end the wait.
        app.waitUntil("the registration closed", 60000, () -> app.activity() instanceof ActivityZulu || app.activity() instanceof InfoScreenActivity);
        if (app.activity() instanceof InfoScreenActivity) app.tap("Skip");
        app.waitUntil("back in the app", 20000, () -> app.activity() instanceof ActivityZulu);
        // The main activity must still be alive, not closing along with the registration screens.
        assertFalse("the app closed with the registration", app.activity().isFinishing());
        assertEquals(email, UserController.getInstance().getUser().email);
    }
}
