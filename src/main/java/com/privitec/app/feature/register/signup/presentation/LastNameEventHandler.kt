/*
 * Turns last-name events into view changes. Each event is mapped with LastNameEventMapper into a
 * validate action, then flat-mapped through the signup interactor's field validation.
 */
package com.privitec.app.feature.register.signup.presentation

import io.reactivex.Observable

/**
 * viewModel is internal so that LastNameValidationFlatMapper can reach the interactor through this
 * handler.
 */
internal class LastNameEventHandler(
    internal val viewModel: SignupViewModel
) : (Observable<SignupViewEvent.LastNameEvent>) -> Observable<SignupViewChange> {

    override fun invoke(events: Observable<SignupViewEvent.LastNameEvent>): Observable<SignupViewChange> =
        events
            .map(LastNameEventMapper)
            .flatMap(LastNameValidationFlatMapper(this))

}
