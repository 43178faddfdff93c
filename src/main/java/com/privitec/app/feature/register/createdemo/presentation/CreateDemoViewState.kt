/*
 * Immutable snapshot of the demo-account creation screen that implements ViewState. As a data
 * class, copy() produces updated states and equality compares all ten fields.
 */
package com.privitec.app.feature.register.createdemo.presentation

import android.text.SpannableStringBuilder
import com.privitec.app.feature.base.ViewState

/**
 * Currency, leverage and balance defaults are held as strings.
 */
data class CreateDemoViewState(
        val submitEnabled: Boolean,
        val submitError: String?,
        val submitSuccess: Boolean,
        val loading: Boolean,
        val profilingInfo: SpannableStringBuilder,
        val showProfiling: Boolean,
        val defaultProfilingBeginner: Boolean,
        val defaultCurrency: String,
        val defaultLeverage: String,
        val defaultBalance: String
) : ViewState
