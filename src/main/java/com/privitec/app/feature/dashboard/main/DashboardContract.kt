/*
 * Binds the dashboard view model to its event and state types, and the view to its state.
 */
package com.privitec.app.feature.dashboard.main

interface DashboardContract {

    interface ViewModel : com.privitec.app.feature.base.ViewModel<DashboardViewEvent, DashboardViewState>

    interface View : com.privitec.app.feature.base.View<DashboardViewState>

}
