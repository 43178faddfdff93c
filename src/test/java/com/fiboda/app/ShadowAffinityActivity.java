package com.fiboda.app;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's part of Activity.finishAffinity: Robolectric finishes only the activity itself, so this marks it, and
 * AppHost finishes the activities below it with the same task affinity, as a device does.
 */
@Implements(Activity.class)
public class ShadowAffinityActivity extends ShadowActivity {
    boolean finishedAffinity;

    @Implementation
    @Override
    protected void finishAffinity() {
        finishedAffinity = true;
        super.finishAffinity();
    }
}
