/*
 * Ties the demo screen's view and view model to the shared base contracts, using this screen's
 * event and state types.
 */
package com.privitec.app.feature.register.createdemo.presentation

interface CreateDemoContract {
    interface View: com.privitec.app.feature.base.View<CreateDemoViewState>
    interface ViewModel: com.privitec.app.feature.base.ViewModel<CreateDemoViewEvent, CreateDemoViewState>
}
