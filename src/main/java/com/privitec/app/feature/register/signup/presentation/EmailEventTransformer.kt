/*
 * Turns email events into view changes: the text becomes an EMAIL validate action, then a handler
 * built per apply call validates it, and flatMap merges the results.
 */
package com.privitec.app.feature.register.signup.presentation

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

internal class EmailEventTransformer(
    val viewModel: SignupViewModel
) : ObservableTransformer<SignupViewEvent.EmailEvent, SignupViewChange> {

    override fun apply(upstream: Observable<SignupViewEvent.EmailEvent>): ObservableSource<SignupViewChange> {
        return upstream
            .map(EmailEventMapper)
            .flatMap(EmailActionHandler(this))
    }
}
