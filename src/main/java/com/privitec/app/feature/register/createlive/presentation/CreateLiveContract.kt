/*
 * Binds this screen's View and ViewModel to the base interfaces, typed by CreateLiveViewEvent and
 * CreateLiveViewState.
 */
package com.privitec.app.feature.register.createlive.presentation

interface CreateLiveContract {
    interface View: com.privitec.app.feature.base.View<CreateLiveViewState>
    interface ViewModel: com.privitec.app.feature.base.ViewModel<CreateLiveViewEvent, CreateLiveViewState>
}
