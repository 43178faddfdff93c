/*
 * Immutable screen state: the notification's display text plus, for each of push, email and SMS,
 * whether it is enabled, shown and read-only.
 */
package com.privitec.app.feature.notifications.supportedMediums

import com.privitec.app.feature.base.ViewState

data class NotificationSupportedMediumsViewState(
    val notification: String,
    val pushEnable: Boolean,
    val emailEnable: Boolean,
    val smsEnable: Boolean,
    val pushVisible: Boolean,
    val emailVisible: Boolean,
    val smsVisible: Boolean,
    val pushReadOnly: Boolean,
    val emailReadOnly: Boolean,
    val smsReadOnly: Boolean
) : ViewState
