/*
 * Binds the combo settings screen to the base view/view-model types, using its own events and
 * state.
 */
package com.privitec.app.feature.comboSettings.presentation

interface ComboSettingsContract {
    interface ViewModel : com.privitec.app.feature.base.ViewModel<ComboSettingsViewEvent, ComboSettingsViewState>
    interface View : com.privitec.app.feature.base.View<ComboSettingsViewState>
}
