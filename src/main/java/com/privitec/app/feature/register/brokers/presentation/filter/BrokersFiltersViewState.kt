/*
 * Holds filter state. Commission and leverage each pair a display string with an integer progress
 * value, next to eight boolean flags.
 */
package com.privitec.app.feature.register.brokers.presentation.filter

import com.privitec.app.feature.base.ViewState

/**
 * The text fields and their progress values are stored separately, so nothing here keeps each pair
 * consistent.
 */
data class BrokersFiltersViewState(
    val commission: String,
    val commissionProgress: Int,
    val leverage: String,
    val leverageProgress: Int,
    val supportsMT4Checked: Boolean,
    val regulatedUSChecked: Boolean,
    val regulatedEUChecked: Boolean,
    val regulatedOtherChecked: Boolean,
    val tradingFXChecked: Boolean,
    val tradingCFDChecked: Boolean,
    val directlyIntegratedChecked: Boolean,
    val fullRefundChecked: Boolean
): ViewState
