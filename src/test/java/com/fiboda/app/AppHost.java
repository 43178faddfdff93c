package com.fiboda.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host that runs the app under Robolectric, as a device would: it starts the manifest's launcher activity
 * through the real Application, starts the activities the app asks for, and acts on the screen as a user does.
 * It also prints the visible screen as text and saves it as a PNG.
 */
public class AppHost {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final File screens = new File("target/screens");
    private int shot;

    public AppHost start() {
        online();
        Intent launch = launchIntent();
        push(Robolectric.buildActivity(activityClass(launch), launch));
        pushToken();
        return this;
    }

    /** Firebase's push service is the host's: it gives this install a token through the app's FCMService, as FCM does on a device. */
    private static void pushToken() {
        Robolectric.setupService(com.privitec.core.util.push.FCMService.class).onNewToken("host-" + java.util.UUID.randomUUID());
    }

    /**
     * The host's network: this machine has no internet, so the app's connectivity watch (ReactiveNetwork's
     * walled-garden request, which gates the dashboard's view models) reaches the replacement backend through the
     * JVM's http proxy setting (the app's own calls to 127.0.0.1 bypass it).
     */
    private static void online() {
        String base = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.wl_url);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", base.replaceAll("^[^:]*:(\\d+).*$", "$1"));
    }

    private static Intent launchIntent() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) throw new IllegalStateException("the manifest names no launcher activity");
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void push(ActivityController<? extends Activity> controller) {
        if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(controller);
        controller.setup().visible();
        idle();
    }

    public Activity activity() {
        return stack.peek().get();
    }

    /** Lets the main thread run what is due, and the app's background work (network, Rx) finish, for the given time. */
    public AppHost waitFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            try { Thread.sleep(50); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        } while (System.currentTimeMillis() < end);
        idle();
        return this;
    }

    /** Runs the app, its clock going faster than real time, until a view with that id or text shows. */
    public AppHost waitFor(String idOrText, long millis) {
        waitForAny(millis, idOrText);
        return this;
    }

    /** Runs the app until the condition holds. */
    public AppHost waitUntil(String what, long millis, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError(what + " did not happen:\n" + screen());
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            follow();
            try { Thread.sleep(20); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        idle();
        return this;
    }

    /** Runs the app until one of the views shows, and returns which. */
    public String waitForAny(long millis, String... idsOrTexts) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            for (String idOrText : idsOrTexts)
                if (shown(idOrText)) {
                    idle();
                    return idOrText;
                }
            if (System.currentTimeMillis() > end) throw new AssertionError(String.join(" or ", idsOrTexts) + " did not show:\n" + screen());
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            follow();
            try { Thread.sleep(20); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
    }

    /** Whether a view with that id name or text is on the screen. */
    public boolean shown(String idOrText) {
        View root = root();
        int id = activity().getResources().getIdentifier(idOrText, "id", activity().getPackageName());
        return (id != 0 && findShown(root, id) != null) || findText(root, idOrText) != null;
    }

    /** The text of the shown view with that id name. */
    public String text(String id) {
        return String.valueOf(((TextView) find(id)).getText());
    }

    private void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    private Bitmap frame;

    /** Draws the window as a device's frame does (the host draws none): what moves on in drawing (a settling drawer, a pager's scroll: computeScroll) moves on. */
    private void frame() {
        View root = activity().getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight())
            frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(frame));
    }

    /** Starts the activities the app started, and drops finished ones, delivering their result. */
    private void follow() {
        frame();
        for (boolean changed = true; changed; ) {
            changed = false;
            Activity top = activity();
            Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                push(Robolectric.buildActivity(activityClass(next), next));
                changed = true;
            } else if (top.isFinishing() && stack.size() > 1) {
                ActivityController<? extends Activity> done = stack.pop();
                int code = shadowOf(done.get()).getResultCode();
                Intent data = shadowOf(done.get()).getResultIntent();
                done.pause().stop().destroy();
                Activity previous = activity();
                // finishAffinity also finishes the activities below it that have the same task affinity
                if (((ShadowAffinityActivity) shadowOf(done.get())).finishedAffinity && affinity(previous).equals(affinity(done.get())))
                    previous.finishAffinity();
                stack.peek().start().resume();
                try {
                    shadowOf(previous).receiveResult(done.getIntent(), code, data);
                } catch (RuntimeException notForResult) {
                    // started with startActivity: no result to deliver
                }
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                changed = true;
            }
        }
    }

    private static String affinity(Activity activity) {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).taskAffinity;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) return dialog.getWindow().getDecorView();
        return activity().getWindow().getDecorView();
    }

    /** Finds a shown view by its id name, or else by its text. */
    public View find(String idOrText) {
        View root = root();
        int id = activity().getResources().getIdentifier(idOrText, "id", activity().getPackageName());
        View byId = id == 0 ? null : findShown(root, id);
        if (byId != null) return byId;
        View byText = findText(root, idOrText);
        if (byText == null && scrollLists(root, idOrText)) return find(idOrText);
        if (byText == null) throw new AssertionError("no view with id or text '" + idOrText + "' on screen:\n" + screen());
        return byText;
    }

    /** Scrolls the shown lists until a row with that id or text is laid out, as a user scrolls to find it. */
    private boolean scrollLists(View view, String idOrText) {
        if (!view.isShown()) return false;
        if (view instanceof android.widget.AbsListView list) {
            for (int position = 0; position < list.getCount(); position++) {
                list.setSelection(position);
                idle();
                if (shown(idOrText)) return true;
            }
        } else if (view instanceof androidx.recyclerview.widget.RecyclerView list && list.getAdapter() != null) {
            for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
                list.scrollToPosition(position);
                idle();
                if (shown(idOrText)) return true;
            }
        }
        if (view instanceof ViewGroup group)
            for (int i = 0; i < group.getChildCount(); i++) if (scrollLists(group.getChildAt(i), idOrText)) return true;
        return false;
    }

    private static View findShown(View view, int id) {
        if (!view.isShown()) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup group)
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) return found;
            }
        return null;
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView tv && text.equalsIgnoreCase(String.valueOf(tv.getText()).trim())) return clickable(tv);
        if (view instanceof ViewGroup group)
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The view a finger's touch on this one reaches: itself or its nearest clickable ancestor (or a list's row, a TabHost's tab). */
    private static View clickable(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View p ? p : null)
            if (v.isClickable() || v.getParent() instanceof android.widget.AdapterView || v.getParent() instanceof android.widget.TabHost) return v;
        return view;
    }

    /** Whether a view with that id or text is on screen or in a shown list, scrolling to it. */
    public boolean listed(String idOrText) {
        try {
            find(idOrText);
            return true;
        } catch (AssertionError notYet) {
            return false;
        }
    }

    /** Runs the app until a row with that text shows in a list, scrolling to it as a user does. */
    public AppHost waitForRow(String text, long millis) {
        return waitUntil(text + " in the list", millis, () -> listed(text));
    }

    /** The view with that id inside the list row that shows the text. */
    public View inRow(String rowText, String id) {
        View row = find(rowText);
        int viewId = row.getResources().getIdentifier(id, "id", row.getContext().getPackageName());
        while (row.findViewById(viewId) == null) row = (View) row.getParent();
        return row.findViewById(viewId);
    }

    public AppHost tapInRow(String rowText, String id) {
        return tap(inRow(rowText, id), id + " in the row " + rowText).waitFor(200);
    }

    public String rowText(String rowText, String id) {
        return String.valueOf(((TextView) inRow(rowText, id)).getText());
    }

    /** Opens the drawer and taps its item with that text (not the section header of that name). */
    public AppHost drawerItem(String text) {
        return drawer(text).waitFor(300);
    }

    private static View menuItem(View view, String text) {
        if (view instanceof TextView tv && view.getId() == R.id.list_item_menu_text && text.contentEquals(tv.getText())) return view;
        if (view instanceof ViewGroup group)
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = menuItem(group.getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Taps the view as a finger does: the touch reaches the nearest clickable view that holds the point (the view
     * itself or its nearest clickable ancestor); a disabled one (or one in a disabled parent) takes no tap, and the
     * step fails.
     */
    public AppHost tap(String idOrText) {
        return tap(find(idOrText), idOrText);
    }

    private AppHost tap(View found, String idOrText) {
        View view = clickable(found);
        for (View v = view; v != null; v = v.getParent() instanceof View p ? p : null)
            if (!v.isEnabled()) throw new AssertionError("'" + idOrText + "' is disabled on screen:\n" + screen());
        if (!view.hasOnClickListeners() && view.getParent() instanceof android.widget.AdapterView<?> list) {
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else if (view.getParent() instanceof android.widget.TabHost tabs) {
            // Robolectric's TabHost holds the tab indicators itself, after its layout's one child, with no click
            // handling: select the tab as a device's tab click does
            tabs.setCurrentTab(tabs.indexOfChild(view) - 1);
        } else if (!view.performClick()) {
            view.callOnClick();
        }
        idle();
        return this;
    }

    public AppHost type(String idOrText, String text) {
        View view = find(idOrText);
        if (!(view instanceof EditText field)) throw new AssertionError(idOrText + " is no text field");
        field.requestFocus();
        field.setText(text);
        idle();
        return this;
    }

    public AppHost back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
        else activity().onBackPressed();
        idle();
        return this;
    }

    /**
     * Taps the action bar's item with that title as a user does: in the bar, or else in its overflow menu, which the
     * bar's overflow button opens first.
     */
    public AppHost menu(String title) {
        waitUntil("the menu item " + title, 10000, () -> actionItem(title) != null || (overflowItem(title) && overflowButton() != null));
        View item = actionItem(title);
        if (item == null) {
            tap(overflowButton(), "the overflow button");
            waitUntil("the overflow menu's " + title, 10000, () -> popupRow(title) != null);
            item = popupRow(title);
        }
        tap(item, title);
        return waitFor(300);
    }

    private androidx.appcompat.widget.ActionMenuView actionMenu() {
        return findView(activity().getWindow().getDecorView(), androidx.appcompat.widget.ActionMenuView.class);
    }

    /** The bar's shown item view with that title. */
    private View actionItem(String title) {
        androidx.appcompat.widget.ActionMenuView bar = actionMenu();
        for (int i = 0; bar != null && i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof androidx.appcompat.view.menu.ActionMenuItemView item && item.isShown()
                    && title.contentEquals(item.getItemData().getTitle())) return item;
        return null;
    }

    /** Whether the bar's menu has a visible item with that title that the bar does not show itself (in the overflow). */
    private boolean overflowItem(String title) {
        android.view.Menu menu = actionMenu() == null ? null : actionMenu().getMenu();
        for (int i = 0; menu != null && i < menu.size(); i++)
            if (menu.getItem(i).isVisible() && title.contentEquals(menu.getItem(i).getTitle())) return true;
        return false;
    }

    private View overflowButton() {
        androidx.appcompat.widget.ActionMenuView bar = actionMenu();
        for (int i = 0; bar != null && i < bar.getChildCount(); i++)
            if (((androidx.appcompat.widget.ActionMenuView.LayoutParams) bar.getChildAt(i).getLayoutParams()).isOverflowButton
                    && bar.getChildAt(i).isShown()) return bar.getChildAt(i);
        return null;
    }

    /** The row with that title in a shown popup window (a sub-window, as the overflow menu is), the newest first. */
    private View popupRow(String title) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity().getWindowManager())).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            int type = ((WindowManager.LayoutParams) windows.get(i).getLayoutParams()).type;
            boolean popup = type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW;
            View row = popup ? findText(windows.get(i), title) : null;
            if (row != null) return row;
        }
        return null;
    }

    /** Opens the navigation drawer and taps the item with the given text. */
    public AppHost drawer(String item) {
        DrawerLayout drawer = findView(activity().getWindow().getDecorView(), DrawerLayout.class);
        if (drawer == null) throw new AssertionError("no drawer on " + activity());
        View panel = null;
        for (int i = 0; i < drawer.getChildCount(); i++)
            if (((DrawerLayout.LayoutParams) drawer.getChildAt(i).getLayoutParams()).gravity == androidx.core.view.GravityCompat.START) panel = drawer.getChildAt(i);
        View menu = panel;
        // it slides open as on a user's swipe (the host moves it on as frames would); when the app has closed it
        // meanwhile (a close under way counts as open until it ends), a user opens it again
        waitUntil("the drawer open" + (item == null || item.isEmpty() ? "" : " on " + item), 10000, () -> {
            if (!drawer.isDrawerVisible(androidx.core.view.GravityCompat.START)) drawer.openDrawer(androidx.core.view.GravityCompat.START);
            return drawer.isDrawerOpen(androidx.core.view.GravityCompat.START) && (menu == null || menu.getLeft() == 0)
                    && (item == null || item.isEmpty() || listed(item));
        });
        if (item == null || item.isEmpty()) return this;
        // a menu item rather than the section header of that name
        View row = menuItem(activity().getWindow().getDecorView(), item);
        return row != null ? tap(row, item) : tap(item);
    }

    private static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup group)
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findView(group.getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** The shown views as an indented tree, with their ids and texts. */
    public String screen() {
        StringBuilder out = new StringBuilder("== " + activity().getClass().getSimpleName() + "\n");
        dump(root(), 0, out);
        return out.toString();
    }

    private void dump(View view, int depth, StringBuilder out) {
        if (!view.isShown()) return;
        String id = "";
        if (view.getId() != View.NO_ID)
            try { id = " #" + view.getResources().getResourceEntryName(view.getId()); } catch (RuntimeException ignored) { }
        String text = view instanceof TextView tv && tv.getText() != null && tv.getText().length() > 0 ? " \"" + tv.getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty() || view instanceof ViewGroup)
            out.append("  ".repeat(depth)).append(view.getClass().getSimpleName()).append(id).append(text).append('\n');
        if (view instanceof ViewGroup group)
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), depth + 1, out);
    }

    /** Saves the screen as target/screens/NN-name.png and returns the file. */
    public File png(String name) throws IOException {
        View root = root();
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        screens.mkdirs();
        File file = new File(screens, String.format("%02d-%s.png", shot++, name.replaceAll("[^A-Za-z0-9_-]", "_")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
