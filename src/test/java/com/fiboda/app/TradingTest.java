package com.fiboda.app;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privitec.core.ActivityZulu;
import com.privitec.core.charts.ActivityCharts;
import com.privitec.core.simulate.ActivitySimulateAdd;
import com.privitec.core.trading.ActivityTradeEdit;
import com.privitec.core.trading.open.ActivityTradeOpen;
import com.privitec.core.trading.open.ActivityTradePreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TradingTest extends AppTest {
    @Test
    public void guestSeesLiveQuotesAndOpensACandlestickChart() {
        loginAs("", null);
        page("Charts");
        app.waitUntil("the EURUSD quote", 20000, () -> app.shown("EURUSD")
                && ((TextView) row("EURUSD", R.id.chart_bid)).getText().toString().matches("[0-9.]+"));
        app.tap("EURUSD");
        app.waitUntil("the candles", 20000, () -> app.activity() instanceof ActivityCharts
                && app.shown("chartInfo") && app.text("chartInfo").contains("High: "));
    }

    @Test
    public void calendarReminderFiresANotification() throws Exception {
        loginAs("", null);
        page("Calendar");
        app.waitFor("ECB Interest Rate Decision", 20000);
        row("ECB Interest Rate Decision", R.id.time).performClick();
        app.waitFor(300).tap("At the time of the event").waitFor("Your notification has been scheduled", 5000);

        Context context = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent reminder = shadowOf(alarms).getNextScheduledAlarm().operation;
        reminder.send();
        app.waitFor(300);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("ECB Interest Rate Decision", shadowOf(shown).getContentText().toString());
    }







    private void guest() {
        startAsGuest().waitUntil("the splash to end", 20000, () -> !app.shown("splash"));
        if (app.shown("English")) app.tap("English");
    }

    /** Logs in through the drawer (user "": stays a guest); the app's login outlives a test, so another user is logged out first. */
    private void loginAs(String user, String password) {
        guest();
        app.drawer("");
        String current = app.shown("menu_account_username_txt") ? app.text("menu_account_username_txt") : "";
        if (current.equals(user)) return;
        if (!current.isEmpty()) {
            if (!app.shown("menu_login_btn_logout")) app.tap("menu_account");
            app.tap("menu_login_btn_logout").tap("OK");
            app.waitUntil("the logout", 20000, () -> !app.drawer("").shown("History"));
        }
        if (user.isEmpty()) return;
        if (!app.shown("menu_login_uname")) app.tap("menu_account");
        app.type("menu_login_uname", user).type("menu_login_pass", password).tap("menu_login_btn_login");
        app.waitUntil("the login", 30000, () -> {
            if (app.shown("Skip")) app.tap("Skip");
            return app.drawer("").shown("History");
        });
        app.waitFor(4000);
    }

    /** Opens a page from the drawer: its rows take the click themselves. */
    private void page(String item) {
        app.drawer("");
        if (!app.shown(item)) {
            ListView menu = app.activity().findViewById(R.id.main_menu).findViewById(android.R.id.list);
            menu.setSelection(menu.getCount() - 1);
            app.waitFor(300);
        }
        app.find(item).performClick();
        app.waitUntil("the page " + item, 10000, () -> item.contentEquals(app.activity().getTitle()));
    }

    /** The view with that id in the list row that shows the text. */
    private View row(String text, int id) {
        View row = app.find(text);
        while (row.findViewById(id) == null) row = (View) row.getParent();
        return row.findViewById(id);
    }
}
