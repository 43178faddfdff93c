/*
 * Drives the app end to end under Robolectric through the app helper inherited from AppTest. Each
 * test starts the app as a guest, with a stored auto-login (loginAs) or through the drawer login.
 * It then opens pages from the drawer with page() and polls with waitUntil until the expected
 * activity or views appear. Texts are matched by exact content: row() reaches a sibling view in
 * the same list row, while onPage() and currentPage() narrow the search to the ViewPager's visible
 * LayoutTradingView. count() and shows() walk view trees recursively, longPress() calls a
 * ListView's long-click listener directly, and menu items are pressed through the Robolectric
 * shadow of the current activity.
 */
package com.fiboda.app;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.privitec.controller.calls.CallsLog;
import com.privitec.controller.parser.ParserLog;
import com.privitec.core.ActivityZulu;
import com.privitec.core.charts.ActivityCharts;
import com.privitec.core.trading.ActivityTradeEdit;
import com.privitec.core.trading.LayoutTradingView;
import com.privitec.core.trading.open.ActivityTradeOpen;
import com.privitec.core.trading.open.ActivityTradePreferences;
import com.privitec.core.util.ZuluAccount;
import com.privitec.core.util.ZuluSettings;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TradingTest extends AppTest {
    @Test
    public void liveQuotesCandlestickChartAndAHiddenPair() throws Exception {
        loginAs("trader", "trader123");
        page("Charts");
        // A quote has arrived once the EURUSD row's bid text is made only of digits and dots;
        // empty or placeholder text fails the regex, so the poll goes on.
        app.waitUntil("the EURUSD quote", 20000, () -> app.shown("EURUSD")
                && ((TextView) row("EURUSD", R.id.chart_bid)).getText().toString().matches("[0-9.]+"));
        app.tap("EURUSD");
        // The chart has its candles once chartInfo is shown and contains "High: ".
        app.waitUntil("the candles", 20000, () -> app.activity() instanceof ActivityCharts
                && app.shown("chartInfo") && app.text("chartInfo").contains("High: "));
        app.back().waitUntil("the quotes", 10000, () -> app.activity() instanceof ActivityZulu && app.shown("EURUSD"));

        // The shadow fires the options item directly, so no menu has to be opened or visible
        // first.
        shadowOf(app.activity()).clickMenuItem(R.id.menu_order);
        // The pair row's text has two lines, and it must match exactly, newline included.
        app.waitUntil("the pair list", 15000, () -> app.activity() instanceof ActivityTradePreferences && app.shown("EUR/USD\nEUR/USD"));
        // Clicking the row's check view toggles EUR/USD, and the wait after saving expects EURUSD
        // to be gone from the quotes while GBPUSD stays.
        row("EUR/USD\nEUR/USD", R.id.check).performClick();
        shadowOf(app.activity()).clickMenuItem(R.id.menu_save);
        app.waitUntil("the saved list", 15000, () -> app.activity() instanceof ActivityZulu && app.shown("GBPUSD") && !app.shown("EURUSD"));
        // The saved choice is read back through the call log and its parser: the stored list must
        // contain 2 and not 1.
        List<Integer> stored = ParserLog.getRatePreferences(CallsLog.get_RatePreferences());
        assertTrue(stored.contains(2) && !stored.contains(1));
    }

    @Test
    public void calendarReminderFiresANotification() throws Exception {
        startAsGuest();
        page("Calendar");
        app.waitFor("ECB Interest Rate Decision", 20000);
        row("ECB Interest Rate Decision", R.id.time).performClick();
        // The 300 ms pause lets the reminder dialog appear before its option is tapped.
        app.waitFor(300).tap("At the time of the event");

        Context context = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // peekNextScheduledAlarm leaves the alarm queued, so the poll can call it repeatedly;
        // getNextScheduledAlarm on the next line takes it off the queue.
        app.waitUntil("the reminder scheduled", 5000, () -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        PendingIntent reminder = shadowOf(alarms).getNextScheduledAlarm().operation;
        // Sending the PendingIntent by hand fires the reminder at once instead of waiting for the
        // alarm time.
        reminder.send();
        app.waitFor(300);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first posted notification is checked, and its content text must be the event's
        // name.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("ECB Interest Rate Decision", shadowOf(shown).getContentText().toString());
    }

    /** A market trade opened on the rate board shows in the positions and is closed there; the pending order is edited, then closed. */
    @Test
    public void openedTradeShowsInPositionsAndIsClosedAndTheOrderIsEditedThenClosed() {
        loginAs("trader", "trader123");
        page("Trade");
        app.waitFor("EUR/USD", 20000);
        row("EUR/USD", R.id.trade_buy).performClick();
        // waitUntil returns the app helper, so typing chains on it; the lots value 0.37 is later
        // the text that identifies the position.
        app.waitUntil("the open form", 10000, () -> app.activity() instanceof ActivityTradeOpen).type("trade_lots", "0.37");
        shadowOf(app.activity()).clickMenuItem(R.id.menu_save);
        // the open form closes only when the trade is opened
        app.waitUntil("back on the rates", 30000, () -> !(app.activity() instanceof ActivityTradeOpen));

        page("Positions");
        // onPage is used because the other pager pages keep what they showed, which would let a
        // stale 0.37 match.
        app.waitUntil("the new position", 15000, () -> onPage("0.37"));
        longPress("0.37");
        app.waitFor("OK", 5000).tap("OK");
        // onPage is also false when no pager is shown, so requiring "pager" makes sure the
        // position is really gone from a shown page.
        app.waitUntil("the position gone", 15000, () -> app.shown("pager") && !onPage("0.37"));

        page("Orders");
        // The label must match exactly, including the non-breaking space after "Limit:".
        app.waitUntil("the pending order", 20000, () -> onPage("Limit:\u00A00.0")).tap("Limit:\u00A00.0");
        app.waitUntil("the edit form", 10000, () -> app.activity() instanceof ActivityTradeEdit).type("pos_limit", "1.5");
        shadowOf(app.activity()).clickMenuItem(R.id.menu_trading_save);
        // Saving returns to ActivityZulu, and the order reappears with the limit typed in the
        // form.
        app.waitUntil("the new limit", 15000, () -> app.activity() instanceof ActivityZulu && onPage("Limit:\u00A01.5")).tap("Limit:\u00A01.5");
        app.waitUntil("the edit form", 10000, () -> app.activity() instanceof ActivityTradeEdit);
        shadowOf(app.activity()).clickMenuItem(R.id.menu_trading_close);
        app.waitFor("OK", 5000).tap("OK");
        // the edit form closes only when the order is closed
        app.waitUntil("the order gone", 15000, () -> app.activity() instanceof ActivityZulu && app.shown("pager") && !onPage("Limit:\u00A01.5"));
    }

    @Test
    public void historyListsTheClosedTradesPerTrader() {
        loginAs("demo", "demo123");
        page("History");
        // The page has loaded once a history row is shown together with at least one of the listed
        // trader names.
        app.waitUntil("the closed trades", 20000, () -> app.shown("history_item_currency")
                && Stream.of("SteadyPips", "AlpineFX", "TheoSwing").anyMatch(app::shown));
    }

    @Test
    public void drawerLoginOpensTheTradersPagesOnTheFirstTap() {
        loginInDrawer("trader", "trader123");
        app.waitUntil("the login", 20000, () -> app.drawer("").shown("menu_account_username_txt")
                && app.text("menu_account_username_txt").equals("trader"));
        // Each page is opened in turn through the drawer; only the Positions page has its contents
        // checked.
        for (String item : new String[]{"Trade", "Positions", "Orders", "History"}) {
            page(item);
            // his open positions are listed, as many as the page's figures count
            if (item.equals("Positions")) app.waitUntil("his positions, counted", 20000, () -> onPage("USD/JPY")
                    && app.text("trading_summary_positions").equals(count(currentPage(), R.id.text6) + " Positions"));
        }
    }

    /** Starts the app with the user's stored login, as a returning user does. */
    private void loginAs(String user, String password) {
        // The account is stored before start, so the app logs in by itself as it launches.
        ZuluSettings.getInstance(RuntimeEnvironment.getApplication()).setAutoLogin(new ZuluAccount(user, password));
        app.start();
        // Either "English" or "Skip" can come up first; Skip is dismissed, and then English is
        // chosen.
        if (app.waitForAny(30000, "English", "Skip").equals("Skip")) app.tap("Skip");
        app.waitFor("English", 30000).tap("English");
        // Skip can come up again while the login runs, so it is tapped inside the poll until the
        // drawer shows the user's name.
        app.waitUntil("the login", 20000, () -> {
            if (app.shown("Skip")) app.tap("Skip");
            return app.drawer("").shown("menu_account_username_txt") && app.text("menu_account_username_txt").equals(user);
        });
    }

    /** Opens a page from the drawer: its rows take the click themselves. */
    private void page(String item) {
        // The drawer must be open before the item can be found.
        app.drawer("");
        if (!app.shown(item)) {
            ListView menu = app.activity().findViewById(R.id.main_menu).findViewById(android.R.id.list);
            // When the item is not shown, the menu list is scrolled to its last entry, and the 300
            // ms pause lets the rows be laid out before the search.
            menu.setSelection(menu.getCount() - 1);
            app.waitFor(300);
        }
        // The click goes to the found row view itself.
        app.find(item).performClick();
        // The page counts as open only when the activity's title equals the item's text.
        app.waitUntil("the page " + item, 10000, () -> item.contentEquals(app.activity().getTitle()));
    }

    /** The view with that id in the list row that shows the text. */
    private View row(String text, int id) {
        // The walk climbs from the text's view through its parents until one of them holds a view
        // with the id, and that view is returned.
        View row = app.find(text);
        while (row.findViewById(id) == null) row = (View) row.getParent();
        return row.findViewById(id);
    }

    /** Whether the pager's current page shows the text (the other pages keep what they showed). */
    private boolean onPage(String text) {
        View page = currentPage();
        return page != null && shows(page, text);
    }

    private View currentPage() {
        if (!app.shown("pager")) return null;
        ViewPager pager = (ViewPager) app.find("pager");
        // The visible page is the LayoutTradingView child whose left edge equals the pager's
        // scroll offset: with pages 1080 px wide and scrollX 1080, the second page is chosen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page instanceof LayoutTradingView && page.getLeft() == pager.getScrollX()) return page;
        }
        return null;
    }

    /** How many views with that id the view holds. */
    private static int count(View view, int id) {
        // The view itself counts if its id matches, and each descendant is added recursively.
        int n = view.getId() == id ? 1 : 0;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += count(((ViewGroup) view).getChildAt(i), id);
        return n;
    }

    private static boolean shows(View view, String text) {
        // contentEquals needs the whole text to match, so "0.37" does not match "0.375".
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /** A long press on the list row that shows the text. */
    private void longPress(String text) {
        View row = app.find(text);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        // Calling the listener directly reproduces a long press without touch events; the
        // following 300 ms pause lets the dialog it opens appear.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
        app.waitFor(300);
    }
}
