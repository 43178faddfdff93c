/*
 * Resolves colour resources against the application context. Five common colours are read once
 * when the singleton is built and then kept as ints.
 */
package com.privitec.app.provider

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.fiboda.app.R
import com.privitec.app.qualifier.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ColorProvider @Inject constructor(
        @ApplicationContext private val context: Context
) {
    val accentColor: Int = getColor(R.color.accent)
    val winning: Int = getColor(R.color.winning)
    val losing: Int = getColor(R.color.losing)
    val neutral: Int = getColor(R.color.neutral)
    val warning: Int = getColor(R.color.warning)

    /**
     * Any other id is resolved again on each call and is not cached.
     */
    fun getColor(@ColorRes id: Int) = ContextCompat.getColor(context, id)
}
