package com.fiboda.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.privitec.core.ActivityZulu;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import zulu.trade.infoscreen.InfoScreenActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RegistrationTest extends AppTest {
    @Test
    public void dashboardTutorialShowsItsSlidesThenChatKeepsTheApp() {
        List<String> created = new ArrayList<>();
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
        app.waitUntil("the tutorial", 10000, () -> app.activity() instanceof InfoScreenActivity).waitFor("Your dashboard", 5000);
        ((ViewPager) app.find("infoScreenPager")).setCurrentItem(1, false);
        app.waitFor("Open traders list", 5000).waitFor("Open traders combos", 5000).tap("Skip");
        app.waitUntil("back on the dashboard", 10000, () -> app.activity() instanceof ActivityZulu).waitFor("dashboardLayout", 10000);

        created.clear();
        app.drawer("Chat").waitFor(2000);
        // offline, Intercom has no app config from its service: it logs and opens nothing, and the app stays
        assertEquals(List.of(), created);
        assertTrue(app.activity() instanceof ActivityZulu);
    }
}
