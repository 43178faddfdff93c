/*
 * Binds signup's view model to SignupViewEvent and SignupViewState, and binds its view to that
 * state.
 */
package com.privitec.app.feature.register.signup.presentation

interface SignupContract {

    interface ViewModel : com.privitec.app.feature.base.ViewModel<SignupViewEvent, SignupViewState>

    interface View : com.privitec.app.feature.base.View<SignupViewState>

}
