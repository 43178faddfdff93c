/*
 * Turns each account selection event into a SignUpAccountSelectionAction carrying
 * realAccountSelected and sends it to the interactor's selectAccount. Every value that call emits
 * is wrapped in an AccountSelected change.
 */
package com.privitec.app.feature.register.signup.presentation

import com.privitec.app.feature.register.signup.domain.SignUpAccountSelectionAction

import io.reactivex.Observable

class SelectAccountHandler(private val viewModel: SignupViewModel) :
    (Observable<SignupViewEvent.AccountSelected>) -> Observable<SignupViewChange> {

    /**
     * The explicit type argument on map widens the result to SignupViewChange so it matches the
     * declared function type.
     */
    override fun invoke(events: Observable<SignupViewEvent.AccountSelected>): Observable<SignupViewChange> =
        events.flatMap { action: SignupViewEvent.AccountSelected ->
            viewModel.signupInteractor
                .selectAccount(SignUpAccountSelectionAction(action.realAccountSelected))
        }
        .map<SignupViewChange> { SignupViewChange.AccountSelected(it) }
}
