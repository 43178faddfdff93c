/*
 * Passes analytics calls to Firebase Analytics: the user id is set as given, each event is logged
 * under its name with its collected Bundle, and screen views record a name for the activity.
 */
package com.privitec.app.analytics

import android.app.Activity
import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsTracker(context: Context) : com.privitec.app.analytics.AnalyticsTracker {
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun setUserId(userId: String?) {
        firebaseAnalytics.setUserId(userId)
    }

    override fun sendEvent(event: AnalyticsEvent) {
        firebaseAnalytics.logEvent(event.name, event.bundle)
    }

    override fun sendView(activity: Activity, name: String) {
        // The one name is passed as both the screen name and the screen class override.
        firebaseAnalytics.setCurrentScreen(activity, name, name)
    }
}
