package com.fiboda.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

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

    /** Starts the activities the app started, and drops finished ones, delivering their result. */
    private void follow() {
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

    private static View clickable(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View p ? p : null)
            if (v.isClickable() || v.getParent() instanceof android.widget.AdapterView) return v;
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
        inRow(rowText, id).performClick();
        return waitFor(200);
    }

    public String rowText(String rowText, String id) {
        return String.valueOf(((TextView) inRow(rowText, id)).getText());
    }

    /** Opens the drawer and taps its item with that text by the row's own listener (not the section header of that name). */
    public AppHost drawerItem(String text) {
        drawer("");
        View item = menuItem(activity().getWindow().getDecorView(), text);
        if (item == null) throw new AssertionError("no drawer item " + text + "\n" + screen());
        while (!item.isClickable()) item = (View) item.getParent();
        item.performClick();
        return waitFor(300);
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

    /** Taps the view as a finger does: a disabled view (or one in a disabled parent) takes no tap, and the step fails. */
    public AppHost tap(String idOrText) {
        View view = find(idOrText);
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

    /** Opens the navigation drawer and taps the item with the given text. */
    public AppHost drawer(String item) {
        DrawerLayout drawer = findDrawer(activity().getWindow().getDecorView());
        if (drawer == null) throw new AssertionError("no drawer on " + activity());
        drawer.openDrawer(androidx.core.view.GravityCompat.START, false);
        idle();
        return item == null || item.isEmpty() ? this : tap(item);
    }

    private static DrawerLayout findDrawer(View view) {
        if (view instanceof DrawerLayout d) return d;
        if (view instanceof ViewGroup group)
            for (int i = 0; i < group.getChildCount(); i++) {
                DrawerLayout found = findDrawer(group.getChildAt(i));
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
