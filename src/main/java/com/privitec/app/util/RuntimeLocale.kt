/*
 * Applies the language saved in ZuluSettings to a context's resources, skipping the update when
 * the current locale's language already matches, ignoring case.
 */
package com.privitec.app.util

import android.content.Context
import com.privitec.core.util.ZuluSettings
import java.util.Locale

object RuntimeLocale {
    @JvmStatic
    fun setLocale(context: Context) {
        val zuluSettings = ZuluSettings.getInstance(context)
        // The !! throws if ZuluSettings has no language.
        val locale = Locale(zuluSettings.language!!)

        if (!context.resources.configuration.locale.language.equals(locale.language!!, ignoreCase = true)) {
            val conf = android.content.res.Configuration()
            conf.locale = locale
            context.resources.updateConfiguration(conf, context.resources.displayMetrics)
            // The application context is updated too, so both resolve resources in the new
            // language.
            context.applicationContext.resources.updateConfiguration(conf, context.resources.displayMetrics)
        }
    }
}
