/*
 * Hosts a three-page social screen for one provider: comments, status updates and ratings, shown
 * in a ViewPager with tabs. onCreate checks the injected provider and account values and closes
 * the screen if any is missing, then picks the opening page from the intent. Whenever a page
 * becomes current, the activity tells the shared SocialPostInteractor whether posting is allowed
 * and in which mode. The pager adapter hands an optional event id to the first page fragment it
 * builds.
 */
package com.privitec.app.feature.social.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fiboda.app.R;
import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.social.base.BaseFragmentActivity;
import com.privitec.app.feature.social.domain.interactor.SocialPostInteractor;
import com.privitec.app.feature.social.presentation.fragment.SocialCommentsFragment;
import com.privitec.app.feature.social.presentation.fragment.SocialRatingsFragment;
import com.privitec.app.feature.social.presentation.fragment.StatusUpdatesFragment;
import com.privitec.app.feature.social.presentation.view.SocialTabs;
import com.privitec.app.qualifier.BrokerId;
import com.privitec.app.qualifier.ProviderId;
import com.privitec.app.qualifier.ProviderRankingName;
import com.privitec.app.qualifier.ZuluAccountId;

import javax.inject.Inject;
import javax.inject.Named;

public class SocialActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

    public static final String PROVIDER_NAME = "providerName";
    public static final String ZULU_ACCOUNT_ID = "zuluAccountId";
    public static final String PROVIDER_ID = "providerId";
    public static final String BROKER_ID = "brokerId";
    public static final String CAN_RATE = "canRate";
    public static final String SOCIAL_VIEW = "view";
    public static final String SOCIAL_UPDATES = "updates";
    public static final String SOCIAL_RATINGS = "ratings";
    public static final String SOCIAL_COMMENTS = "comments";
    public static final String SOCIAL_EVENT_ID = "eventId";
    /**
     * Event to jump to, read from the intent in onCreate; -1 means none.
     */
    public Integer eventId;

    @Inject @ProviderRankingName String providerName;
    @Inject @ZuluAccountId int zuluAccountId;
    @Inject @ProviderId int providerId;
    @Inject @BrokerId int brokerId;
    @Inject @Named("canPost") boolean canPost;
    @Inject @Named("canPostStatusUpdate") boolean canPostStatusUpdate;

    @Inject SocialPostInteractor postInteractor;
    @Inject AnalyticsTracker analyticsTracker;

    private ViewPager viewPager;

    /**
     * Packs the arguments into extras under the keys above and launches the activity; view should
     * be one of the SOCIAL_ constants, and any other value opens the comments page.
     */
    public static void start(Context context, String providerName, int zuluAccountId, int providerId, int brokerId, boolean canRate, String view, Integer eventId) {
        Intent i = new Intent(context, SocialActivity.class);
        i.putExtra(PROVIDER_NAME, providerName);
        i.putExtra(ZULU_ACCOUNT_ID, zuluAccountId);
        i.putExtra(PROVIDER_ID, providerId);
        i.putExtra(BROKER_ID, brokerId);
        i.putExtra(CAN_RATE, canRate);
        i.putExtra(SOCIAL_VIEW, view);
        i.putExtra("eventId", eventId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social);

        // -1 is the default when the extra is absent, and the adapter treats -1 as no event to
        // navigate to.
        eventId = getIntent().getIntExtra("eventId", -1);

        // The check uses the injected fields, not the extras; a blank name or any id of zero or
        // below ends the activity before the pager exists.
        if(!TextUtils.isEmpty(providerName) && zuluAccountId > 0 && providerId > 0 && brokerId > 0){
            // Keeps the soft keyboard hidden on entry.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            setTitle(providerName);

            SocialTabs tabs = findViewById(R.id.social_tabs);
            viewPager = findViewById(R.id.social_pager);
            viewPager.addOnPageChangeListener(this);
            // The adapter gets its own copy of eventId, which it clears after building the first
            // fragment.
            viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), eventId));
            tabs.setupWithViewPager(viewPager);
            String position = getIntent().getStringExtra(SOCIAL_VIEW);
            // Maps the view extra to a page: ratings to 2, updates to 1, and comments, null or
            // anything else to 0. Null is swapped for an empty string because switching on a null
            // String throws.
            switch (position == null ? "" : position){
                case SOCIAL_RATINGS:
                    viewPager.setCurrentItem(2);
                    break;
                case SOCIAL_UPDATES:
                    viewPager.setCurrentItem(1);
                    break;
                default:
                    viewPager.setCurrentItem(0);
            }

        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        analyticsTracker.sendView(this, "Social");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the posting settings for the visible page, since the interactor may not have
        // been set up by a page-change callback, for instance on first display or after returning
        // from another screen.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 allows posting when canPost is true and switches to comment mode; page 1 uses
        // canPostStatusUpdate and status-update mode; page 2 (ratings) always disables posting.
        // When posting is off, the previous mode is left as it was.
        switch (position){
            case 0:
                postInteractor.setCanPost(canPost);
                if(canPost){
                    postInteractor.setMode(SocialPostInteractor.Mode.COMMENT);
                }
                break;
            case 1:
                postInteractor.setCanPost(canPostStatusUpdate);
                if(canPostStatusUpdate){
                    postInteractor.setMode(SocialPostInteractor.Mode.STATUS_UPDATE);
                }
                break;
            case 2:
                postInteractor.setCanPost(false);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private static class PagerAdapter extends FragmentPagerAdapter {

        private Integer eventId;

        PagerAdapter(FragmentManager fm, Integer eventId) {
            super(fm);
            this.eventId = eventId;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    SocialCommentsFragment comments = new SocialCommentsFragment();
                    // Whichever page is built first gets the event id; setting it to -1 afterwards
                    // means later pages open without one. For example, with eventId 42 and page 0
                    // built first, only the comments fragment navigates to 42.
                    if(eventId!= -1) {
                        comments.setNavigateToEvent(eventId);
                    }
                    eventId = -1;
                    return comments;
                case 1:
                    StatusUpdatesFragment updates = new StatusUpdatesFragment();
                    if(eventId!= -1) {
                        updates.setNavigateToEvent(eventId);
                    }
                    eventId = -1;
                    return updates;
                case 2:
                    SocialRatingsFragment ratings = new SocialRatingsFragment();
                    if(eventId!= -1) {
                        ratings.setNavigateToEvent(eventId);
                    }
                    eventId = -1;
                    return ratings;
            }
            // Not reached for positions 0 to 2, the only ones getCount allows.
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
