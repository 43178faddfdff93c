/*
 * Sealed set of input events for the ViewModel; the switch and checkbox events carry a Boolean,
 * the broker number event carries raw CharSequence text, and the object events carry no data.
 */
package com.privitec.app.feature.register.createlive.presentation

import com.privitec.app.feature.base.ViewEvent

sealed class CreateLiveViewEvent: ViewEvent {
    class SwitchButtonViewEvent(val value: Boolean) : CreateLiveViewEvent()
    class BrokerNumberViewEvent(val text: CharSequence) : CreateLiveViewEvent()
    class AcceptAgreementViewEvent(val value: Boolean): CreateLiveViewEvent()
    object DownloadAgreementViewEvent: CreateLiveViewEvent()
    object DownloadTermsAndConditionsViewEvent: CreateLiveViewEvent()
    object Submit : CreateLiveViewEvent()
    object LoadBrokerEvent : CreateLiveViewEvent()
}
