/*
 * Exercises a trader's social feed: a follower likes, unlikes, replies and posts; a follower
 * translates texts and rates the trader; and a trader posts a status update. The helper social
 * logs a follower in and opens one trader's feed; tab selects the feed's pager tab by index, and
 * count reads the number inside a like or comment counter of the row holding a text. Successive
 * like taps are separated by waits of 1.1 s, and each counter is waited for after every tap, so a
 * tap never lands before the previous one is shown.
 */
package com.fiboda.app;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.privitec.app.feature.social.presentation.SocialEventActionsActivity;
import com.privitec.app.feature.social.presentation.SocialRepliesActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SocialTest extends AppTest {
    /**
     * The feed comment both follower tests find their rows by.
     */
    private static final String COMMENT = "Thanks for the steady month!";

    @Test
    public void followerReadsTheFeedLikesRepliesAndPosts() {
        social().waitUntil("the comment", 20000, () -> app.listed(COMMENT));
        assertEquals("Staying flat ahead of the rate decision; stops are tight this week.", app.text("social_status_update_message"));
        app.tapInRow(COMMENT, "social_item_comment_like");
        // Like, unlike and like again step the counter 1, 0, 1, so the comment ends liked once.
        app.waitUntil("the like", 20000, () -> count(COMMENT, "social_item_comment_likes").equals("1")).waitFor(1100); // taps pass 1 s apart
        app.tapInRow(COMMENT, "social_item_comment_like");
        app.waitUntil("the unlike", 20000, () -> count(COMMENT, "social_item_comment_likes").equals("0")).waitFor(1100);
        app.tapInRow(COMMENT, "social_item_comment_like");
        app.waitUntil("the like again", 20000, () -> count(COMMENT, "social_item_comment_likes").equals("1"));
        app.tapInRow(COMMENT, "social_item_comment_comment");
        app.waitUntil("the replies", 20000, () -> app.activity() instanceof SocialRepliesActivity && app.shown("text_input_edit"));
        // The replies screen must show the same like count as the feed.
        app.waitUntil("its likes read back", 20000, () -> count(COMMENT, "social_comment_likes").equals("1"));
        app.type("text_input_edit", "Agreed, very steady").tap("text_input_send").waitForRow("Agreed, very steady", 20000);
        // Tapping the like counter lists who liked; two backs return to the feed.
        app.tap("social_comment_likes");
        app.waitUntil("the likers", 20000, () -> app.activity() instanceof SocialEventActionsActivity && app.shown("Lucas Live"));
        app.back().waitUntil("the replies", 10000, () -> app.activity() instanceof SocialRepliesActivity).back();
        // On the feed, a new comment is typed and sent, then the test leaves and reopens the
        // social page to see it listed again.
        app.waitForRow(COMMENT, 20000).type("text_input_edit", "Great breakout calls").tap("text_input_send");
        app.waitForRow("Great breakout calls", 20000).back();
        app.waitFor("menu_thi_social", 20000).tap("menu_thi_social");
        app.waitForRow("Great breakout calls", 20000);
        // After reopening, the comment keeps one like and one reply, the reply sent on its replies
        // screen.
        assertEquals("1", count(COMMENT, "social_item_comment_likes"));
        assertEquals("1", count(COMMENT, "social_item_comment_comments"));
    }

    @Test
    public void followerReadsACommentTranslatedAndRatesTheTrader() {
        social().waitUntil("the comment", 20000, () -> app.listed(COMMENT));
        // The status update, translated, is shown again by a like from its list; the next tap translates it again.
        String status = app.text("social_status_update_message");
        app.tap("social_status_update_translate");
        // A translation puts a bracketed tag before the original text, for example "[tag] "
        // followed by the status.
        app.waitUntil("the status translated", 20000, () -> app.text("social_status_update_message").endsWith("] " + status));
        tab(1).waitForRow(status, 20000).tapInRow(status, "social_item_comment_like");
        app.waitUntil("the status shown again", 20000, () -> app.text("social_status_update_message").equals(status)).waitFor(1100);
        tab(0).tap("social_status_update_translate");
        app.waitUntil("the status translated again", 20000, () -> app.text("social_status_update_message").endsWith("] " + status));
        // Translating a comment opens the replies screen, whose message must match a bracketed
        // word tag followed by the comment.
        app.tapInRow(COMMENT, "social_item_comment_translate");
        app.waitUntil("the translation", 20000, () -> app.activity() instanceof SocialRepliesActivity
                && app.shown("social_comment_message") && app.text("social_comment_message").matches("\\[\\w+] " + COMMENT));
        app.back().waitFor("social_pager", 10000);
        // The ratings tab opens a new-rating form; its submit button marks the form as shown.
        tab(2).waitFor("social_rating_overall_new", 20000).tap("social_rating_overall_new").waitFor("social_rate_submit", 10000);
        // Each star bar is set directly to 4 rather than tapped.
        for (String stars : new String[]{"social_rate_question1_stars", "social_rate_question2_stars", "social_rate_question3_stars"})
            ((SimpleRatingBar) app.find(stars)).setRating(4);
        app.type("social_rate_comment", "Calm and consistent").tap("social_rate_submit");
        // Three answers of 4 give a shown rating of "4.0"; the wait ends once that reads back.
        app.waitUntil("my rating read back", 20000, () -> app.shown("view_rating_question_myrate")
                && ((TextView) app.find("view_rating_question_myrate").findViewById(R.id.view_rating_text)).getText().toString().equals("4.0"));
    }

    /** A trader on his own feed posts a status update from its tab; it shows as his latest status update. */
    @Test
    public void traderPostsAStatusUpdate() {
        // Logged in as the trader, the performance list must show the trader's own row before it
        // is opened.
        loginInDrawer("trader", "trader123").waitFor("performance_list", 20000).waitForRow("TheoSwing", 20000);
        app.find("TheoSwing").performClick();
        app.waitFor("menu_thi_social", 20000).tap("menu_thi_social");
        app.waitFor("social_pager", 20000);
        // The status updates tab, with two seconds for its input to show.
        tab(1).waitFor(2000);
        app.type("text_input_edit", "Adding to EUR/USD on the pullback").tap("text_input_send");
        // The posted text must become the shown latest status update.
        app.waitUntil("the status update", 20000, () -> app.text("social_status_update_message").equals("Adding to EUR/USD on the pullback"));
    }

    /**
     * Logs the follower "live" in (logged in, the trader's page does not block on a guest's session refresh), opens
     * the Traders list, SteadyPips' page and its social feed.
     */
    private AppHost social() {
        loginInDrawer("live", "live123");
        // The first login shows a tutorial with Skip, later ones the dashboard directly; whichever
        // appears first decides.
        if (app.waitForAny(20000, "Skip", "dashboardLayout").equals("Skip")) app.tap("Skip");
        app.waitFor("dashboardLayout", 20000).drawerItem("Traders");
        app.waitFor("performance_list", 20000).waitForRow("SteadyPips", 20000);
        app.find("SteadyPips").performClick(); // the row's own listener (AppHost.tap item-clicks list rows)
        app.waitFor("menu_thi_social", 20000).tap("menu_thi_social");
        return app.waitFor("social_pager", 20000);
    }

    /** Taps the pager's tab (icons only): 0 comments, 1 status updates, 2 ratings. */
    private AppHost tab(int index) {
        ((TabLayout) app.find("social_tabs")).getTabAt(index).select();
        // Selecting a tab switches the pager; the 300 ms wait lets the new page lay out.
        return app.waitFor(300);
    }

    /** The number a like/comment counter of the item that holds the text shows. */
    private String count(String text, String id) {
        // Reads the number view inside the counter of the row holding the text, as a String so an
        // empty counter gives "".
        return String.valueOf(((TextView) app.inRow(text, id).findViewById(R.id.view_like_num)).getText());
    }
}
