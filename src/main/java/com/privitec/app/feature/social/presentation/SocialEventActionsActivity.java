/*
 * Opens a single-fragment screen for one social event's actions. start puts the provider name,
 * account, event id, type and action into extras; onCreate checks the injected fields and either
 * finishes or shows SocialEventActionsFragment; onStart reports the view to analytics.
 */
package com.privitec.app.feature.social.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fiboda.app.R;
import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.social.base.BaseFragmentActivity;
import com.privitec.app.feature.social.presentation.fragment.SocialEventActionsFragment;
import com.privitec.app.qualifier.ProviderRankingName;
import com.privitec.app.qualifier.SocialEventAction;
import com.privitec.app.qualifier.SocialEventId;
import com.privitec.app.qualifier.ZuluAccountId;

import javax.inject.Inject;

public class SocialEventActionsActivity extends BaseFragmentActivity {

    public static final String PROVIDER_NAME = "providerName";
    public static final String ZULU_ACCOUNT_ID = "zuluAccountId";
    public static final String EVENT_ID = "eventId";
    public static final String EVENT_ACTION = "action";
    public static final String EVENT_TYPE = "type";

    @Inject
    @ProviderRankingName
    String providerName;

    @Inject
    @ZuluAccountId
    int zuluAccountId;

    @Inject
    @SocialEventId
    int eventId;

    @Inject
    @SocialEventAction
    String eventAction;

    /**
     * Unlike the other fields, eventType carries no qualifier, so it comes from the graph's plain
     * String binding.
     */
    @Inject
    String eventType;

    @Inject AnalyticsTracker analyticsTracker;

    public static void start(Context context, String providerName, int zuluAccountId, int eventId, String type, @SocialEventAction String action) {
        Intent intent = new Intent(context, SocialEventActionsActivity.class);
        intent.putExtra(PROVIDER_NAME, providerName);
        intent.putExtra(ZULU_ACCOUNT_ID, zuluAccountId);
        intent.putExtra(EVENT_ID, eventId);
        intent.putExtra(EVENT_TYPE, type);
        intent.putExtra(EVENT_ACTION, action);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame);

        // Any blank string, or an account or event id of zero or below, ends the screen; for
        // example, eventId 0 finishes it while 1 continues.
        if (TextUtils.isEmpty(providerName) || TextUtils.isEmpty(eventType) || TextUtils.isEmpty(eventAction) || zuluAccountId <= 0 || eventId <= 0) {
            finish();
        } else {
            setTitle(providerName);
            // replace clears whatever is in the frame container before adding a new fragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, new SocialEventActionsFragment()).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen reports the view again.
        analyticsTracker.sendView(this, "SocialEventActions");
    }
}
