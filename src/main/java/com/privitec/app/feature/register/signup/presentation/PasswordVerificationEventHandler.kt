/*
 * Turns each password validation event into an action through PasswordVerificationActionMapper,
 * runs it through the interactor's validateField, and converts every result with
 * PasswordVerificationResultMapper into a view change.
 */
package com.privitec.app.feature.register.signup.presentation

import com.privitec.app.feature.register.signup.domain.SignupValidationResult

import io.reactivex.Observable

class PasswordVerificationEventHandler(private val viewModel: SignupViewModel) :
    (Observable<SignupViewEvent.PasswordValidationEvent>) -> Observable<SignupViewChange> {

    override fun invoke(events: Observable<SignupViewEvent.PasswordValidationEvent>) = events
        .map(PasswordVerificationActionMapper)
        .flatMap { action ->
            viewModel.signupInteractor.validateField(action)
                .map(PasswordVerificationResultMapper)
        }
}
