/*
 * Sealed set of ViewState.Change values used to update CreateLiveViewState, such as loading,
 * submit enabling, submit results and broker loading.
 */
package com.privitec.app.feature.register.createlive.presentation

import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewState
import com.privitec.app.feature.register.domain.Broker

sealed class CreateLiveViewChange: ViewState.Change {
    object Loading : CreateLiveViewChange()
    object SubmitEnabled : CreateLiveViewChange()
    object SubmitDisabled : CreateLiveViewChange()
    object EditTextHide : CreateLiveViewChange()
    object EditTextShow : CreateLiveViewChange()
    /**
     * params defaults to null, so a success can be reported with only the goToBroker flag.
     */
    class SubmitSuccess(val goToBroker: Boolean, val params: String?=null) : CreateLiveViewChange()
    object SubmitError : CreateLiveViewChange()
    /**
     * Only this change and DownloadTermsAndConditions also implement ViewEffect; it carries an Int
     * id of the same type as the state's brokerToId.
     */
    class DownloadAgreement(val brokerToId: Int): CreateLiveViewChange(), ViewEffect
    object DownloadTermsAndConditions: CreateLiveViewChange(), ViewEffect
    class BrokerLoaded(val broker: Broker) : CreateLiveViewChange()
    object BrokersError : CreateLiveViewChange()
}
