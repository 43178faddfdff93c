/*
 * Builds a named analytics event whose parameters collect in a Bundle; each setter returns the
 * same instance so calls can be chained.
 */
package com.privitec.app.analytics

import android.os.Bundle

class AnalyticsEvent(val name: String) {
    val bundle = Bundle()

    fun withParam(param: String, value: String?): AnalyticsEvent {
        // A null string is skipped, so the key is left out of the bundle rather than stored as
        // null.
        if (value != null) {
            bundle.putString(param, value)
        }
        return this
    }

    fun withParam(param: String, value: Double): AnalyticsEvent {
        bundle.putDouble(param, value)
        return this
    }
}
