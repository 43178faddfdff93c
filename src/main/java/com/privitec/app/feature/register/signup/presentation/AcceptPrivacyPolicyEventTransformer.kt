/*
 * Wires privacy-policy events into view changes: each event is mapped to an action, then expanded
 * by a handler that calls the interactor.
 */
package com.privitec.app.feature.register.signup.presentation

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

internal class AcceptPrivacyPolicyEventTransformer(
    val viewModel: SignupViewModel
) : ObservableTransformer<SignupViewEvent.AcceptPrivacyPolicyEvent, SignupViewChange> {

    override fun apply(upstream: Observable<SignupViewEvent.AcceptPrivacyPolicyEvent>): ObservableSource<SignupViewChange> {
        return upstream
            .map(AcceptPrivacyPolicyEventMapper)
            .flatMap(AcceptPrivacyPolicyActionHandler(this))
    }
}
