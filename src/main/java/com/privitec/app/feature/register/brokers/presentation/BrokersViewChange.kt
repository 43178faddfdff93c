/*
 * Lists the state changes for the brokers screen: loading, loaded filters, load error, broker
 * selection and the continue button being enabled or disabled.
 */
package com.privitec.app.feature.register.brokers.presentation

import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewState
import com.privitec.app.feature.register.brokers.domain.BrokerFilters
import com.privitec.app.feature.register.createlive.domain.PricingScheme

sealed class BrokersViewChange: ViewState.Change {
    object Loading : BrokersViewChange()
    class BrokersLoaded(val brokerFilters: BrokerFilters) : BrokersViewChange()
    object BrokersError : BrokersViewChange()

    class BrokerSelected(val brokerId: Int) : BrokersViewChange()
    object ContinueEnabled : BrokersViewChange()
    object ContinueDisabled: BrokersViewChange()

    /**
     * Also a ViewEffect, carrying the chosen broker id and pricing scheme for whatever handles the
     * continue action.
     */
    class ContinueButtonClicked(val selectedBrokerId: Int,
                                val selectedPricingScheme: PricingScheme) :
            BrokersViewChange(), ViewEffect
}
