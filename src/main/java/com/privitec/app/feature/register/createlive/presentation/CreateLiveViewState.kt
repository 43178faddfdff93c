/*
 * Immutable data class, implementing ViewState, that holds every field the view renders: broker
 * details, checkbox and visibility flags, loading, error and submit outcome. Only goToBrokerParams
 * has a default, which is null.
 */
package com.privitec.app.feature.register.createlive.presentation

import com.privitec.app.feature.base.ViewState

data class CreateLiveViewState(
    val brokerName: String,
    val brokerToId: Int,
    val brokerNumber: String,
    val brokerNumberEnabled: Boolean,
    val acceptAgreementCheckBox: Boolean,
    val alreadyHaveAccountVisible: Boolean,
    val loading: Boolean,
    val submitEnabled: Boolean,
    val error: String?,
    val submitSuccess: Boolean,
    val goToBroker: Boolean,
    val goToBrokerParams: String? = null,
    val downloadAgreementVisible: Boolean,
    val termsAndConditionsVisible: Boolean,
    val termsAndConditionsChecked: Boolean,
) : ViewState
