/*
 * Turns first-name events into view changes: the text becomes a FIRST_NAME validate action, then a
 * handler built per apply call validates it, and flatMap merges the results.
 */
package com.privitec.app.feature.register.signup.presentation

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

internal class FirstNameEventTransformer(
    val viewModel: SignupViewModel
) : ObservableTransformer<SignupViewEvent.FirstNameEvent, SignupViewChange> {

    override fun apply(upstream: Observable<SignupViewEvent.FirstNameEvent>): ObservableSource<SignupViewChange> {
        return upstream
            .map(FirstNameEventMapper)
            .flatMap(FirstNameActionHandler(this))
    }
}
