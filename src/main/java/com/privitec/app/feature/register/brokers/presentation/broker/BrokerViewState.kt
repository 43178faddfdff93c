/*
 * Describes one broker entry by display name, numeric id and selection flag.
 */
package com.privitec.app.feature.register.brokers.presentation.broker

import com.privitec.app.feature.base.ViewState

data class BrokerViewState(
    val name: String,
    val id: Int,
    val isSelected: Boolean
): ViewState
