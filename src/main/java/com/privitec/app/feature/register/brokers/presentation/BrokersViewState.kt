/*
 * Holds an immutable snapshot of a brokers screen. It carries the account-type choice and its
 * texts, the broker list with an optional error, flags for loading and for what can be selected or
 * continued, and the nested filter state.
 */
package com.privitec.app.feature.register.brokers.presentation

import android.text.SpannableStringBuilder

import com.privitec.app.feature.base.ViewState
import com.privitec.app.feature.register.brokers.presentation.broker.BrokerViewState
import com.privitec.app.feature.register.brokers.presentation.filter.BrokersFiltersViewState

/**
 * accountTypeInfo is a mutable SpannableStringBuilder, so this snapshot stays fixed only while
 * that object is left unchanged.
 */
data class BrokersViewState(
    val classicSelected: Boolean,
    val profitSharingSelected: Boolean,
    val accountTypeTitle: String,
    val accountTypeInfo: SpannableStringBuilder,
    val brokers: List<BrokerViewState>,
    val brokersError: String?,
    val canSelectBroker: Boolean,
    val canSelectAccountType: Boolean,
    val loading: Boolean,
    val continueEnabled: Boolean,
    val brokerFiltersViewState: BrokersFiltersViewState
): ViewState
