/*
 * Binds the base View and ViewModel to the dashboard details event and state types, typing the
 * details screen's contract.
 */
package com.privitec.app.feature.dashboard.details.presentation

import com.privitec.app.feature.base.View as BaseView
import com.privitec.app.feature.base.ViewModel as BaseViewModel

interface DashboardDetailsContract {

    interface View : BaseView<DashboardDetailsViewState>

    interface ViewModel : BaseViewModel<DashboardDetailsViewEvent, DashboardDetailsViewState>
}
