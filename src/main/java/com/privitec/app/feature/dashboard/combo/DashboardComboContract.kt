/*
 * Pairs the base View and ViewModel with the combo dashboard's event and state types, typing that
 * screen's contract.
 */
package com.privitec.app.feature.dashboard.combo

import com.privitec.app.feature.base.View as BaseView
import com.privitec.app.feature.base.ViewModel as BaseViewModel

interface DashboardComboContract {

    interface View : BaseView<DashboardComboViewState>

    interface ViewModel : BaseViewModel<DashboardComboViewEvent, DashboardComboViewState>
}
