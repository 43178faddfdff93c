/*
 * Turns password events into view changes. Each event becomes a PASSWORD validate action, which is
 * then flat-mapped through the signup interactor's field validation.
 */
package com.privitec.app.feature.register.signup.presentation

import io.reactivex.Observable

internal class PasswordEventHandler(
    internal val viewModel: SignupViewModel
) : (Observable<SignupViewEvent.PasswordEvent>) -> Observable<SignupViewChange> {

    override fun invoke(events: Observable<SignupViewEvent.PasswordEvent>): Observable<SignupViewChange> =
        events
            .map(PasswordActionMapper)
            .flatMap(PasswordValidationFlatMapper(this))

}
