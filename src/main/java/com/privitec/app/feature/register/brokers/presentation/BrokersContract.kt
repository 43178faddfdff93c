/*
 * Binds the brokers screen's view and view model to the shared base types.
 */
package com.privitec.app.feature.register.brokers.presentation

interface BrokersContract {

    interface View : com.privitec.app.feature.base.View<BrokersViewState>

    interface ViewModel : com.privitec.app.feature.base.ViewModel<BrokersViewEvent, BrokersViewState>
}
