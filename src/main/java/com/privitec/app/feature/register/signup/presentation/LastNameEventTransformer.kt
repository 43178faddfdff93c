/*
 * Turns last-name events into view changes: the text becomes a LAST_NAME validate action, then a
 * per-apply handler validates it, and flatMap merges the results.
 */
package com.privitec.app.feature.register.signup.presentation

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

internal class LastNameEventTransformer(
    val viewModel: SignupViewModel
) : ObservableTransformer<SignupViewEvent.LastNameEvent, SignupViewChange> {

    override fun apply(upstream: Observable<SignupViewEvent.LastNameEvent>): ObservableSource<SignupViewChange> {
        return upstream
            .map(LastNameEventMapper)
            .flatMap(LastNameActionHandler(this))
    }
}
