/*
 * Screen that shows the replies for one social item. start packs the provider name, account id,
 * event id, type string and int action into intent extras under the key constants. onCreate sets
 * the layout, then checks the injected fields and finishes the activity if any is missing or out
 * of range. It uses the provider name as the title. onStart reports a "SocialReplies" view to the
 * analytics tracker.
 */
package com.privitec.app.feature.social.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fiboda.app.R;
import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.social.base.BaseFragmentActivity;
import com.privitec.app.qualifier.ProviderRankingName;
import com.privitec.app.qualifier.SocialEventId;
import com.privitec.app.qualifier.ZuluAccountId;

import javax.inject.Inject;

@dagger.Module
public class SocialRepliesActivity extends BaseFragmentActivity {
    /**
     * Extra keys written by start; whatever supplies the injected values from the intent must read
     * the same keys.
     */
    public static final String PROVIDER_NAME = "providerName";
    public static final String ZULU_ACCOUNT_ID = "zuluAccountId";
    public static final String EVENT_ID = "eventId";
    public static final String EVENT_TYPE = "type";
    public static final String EVENT_ACTION = "action";

    @ProviderRankingName
    @Inject String providerName;
    @Inject @ZuluAccountId int zuluAccountId;
    @SocialEventId @Inject int eventId;
    @Inject String eventType;
    /**
     * Plain int with no qualifier; onCreate accepts any value of 0 or more.
     */
    @Inject int actionType;
    @Inject AnalyticsTracker analyticsTracker;

    public static void start(Context context,
                             String providerNameQualifier,
                             int zuluAccountIdQualifier,
                             int eventIDQualifier,
                             String eventTypeValue,
                             int eventAction) {
        Intent intent = new Intent(context, SocialRepliesActivity.class);
        intent.putExtra(PROVIDER_NAME, providerNameQualifier);
        intent.putExtra(ZULU_ACCOUNT_ID, zuluAccountIdQualifier);
        intent.putExtra(EVENT_ID, eventIDQualifier);
        intent.putExtra(EVENT_TYPE, eventTypeValue);
        intent.putExtra(EVENT_ACTION, eventAction);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_replies);

        // Requires a non-empty provider name and type, account and event ids above 0, and an
        // action of at least 0. For example, an event id of 0 fails and closes the screen.
        if (TextUtils.isEmpty(providerName) ||
                zuluAccountId <= 0 ||
                eventId <= 0 ||
                TextUtils.isEmpty(eventType) ||
                actionType < 0) {
            // finish() does not return, so setTitle still runs. A finish during onCreate sends the
            // activity to onDestroy without onStart, so no analytics view is recorded for rejected
            // input.
            finish();
        }

        setTitle(providerName);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sends a view on every start, including returns to the screen from the background.
        analyticsTracker.sendView(this, "SocialReplies");
    }
}
