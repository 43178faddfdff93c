package com.fiboda.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.privitec.app.feature.social.presentation.SocialEventActionsActivity;
import com.privitec.app.feature.social.presentation.SocialRepliesActivity;
import com.privitec.core.ApplicationZulu;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SocialTest extends AppTest {
    private static final String COMMENT = "Thanks for the steady month!";

    @Test
    public void readsCommentsAndStatusUpdates() {
        social(null, "SteadyPips").waitFor(COMMENT, 20000);
        assertEquals("Staying flat ahead of the rate decision; stops are tight this week.", app.text("social_status_update_message"));
    }






    /** Starts the app, logs the user in unless someone is (null: as it is; a guest if no test before logged in), opens the Traders list, the trader's page and its social feed. */
    private AppHost social(String user, String trader) {
        boolean intro = ApplicationZulu.showIntro();
        app.start();
        if (intro) app.waitFor("English", 30000).tap("English");
        app.waitForAny(20000, "AlpineFX", "dashboardLayout");
        app.drawer("");
        if (user != null && app.text("menu_account_name_txt").equals("Login")) {
            if (!app.shown("menu_login_uname")) app.tap("menu_account");
            app.type("menu_login_uname", user).type("menu_login_pass", user + "123").tap("menu_login_btn_login");
            if (app.waitForAny(20000, "Skip", "dashboardLayout").equals("Skip")) app.tap("Skip");
            app.waitFor("dashboardLayout", 20000).drawer("");
        }
        for (int i = 0; i < 4 && !app.shown("performance_list"); i++) {
            View item = menuItem(app.activity().getWindow().getDecorView(), "Traders");
            while (!item.isClickable()) item = (View) item.getParent();
            item.performClick();
            app.waitFor(3000);
        }
        ListView list = (ListView) app.waitFor("performance_list", 20000).find("performance_list");
        for (int i = 0; i < 30 && !app.shown(trader); i++) {
            list.setSelection(list.getFirstVisiblePosition() + 1);
            app.waitFor(200);
        }
        app.find(trader).performClick(); // the row's own listener (AppHost.tap item-clicks list rows)
        app.waitFor("menu_thi_social", 20000).tap("menu_thi_social");
        return app.waitFor("social_pager", 20000);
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

    /** Taps the pager's tab (icons only): 0 comments, 1 status updates, 2 ratings. */
    private AppHost tab(int index) {
        ((TabLayout) app.find("social_tabs")).getTabAt(index).select();
        return app.waitFor(300);
    }

    /** The number a like/comment counter shows. */
    private String count(String id) {
        return String.valueOf(((TextView) app.find(id).findViewById(R.id.view_like_num)).getText());
    }
}
