/*
 * Validates one password action with the signup interactor held by the view model, and maps each
 * validation result to a view change with PasswordResultMapper.
 */
package com.privitec.app.feature.register.signup.presentation

import com.privitec.app.feature.register.signup.domain.SignupValidateAction

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class PasswordValidationFlatMapper(
    private val handler: PasswordEventHandler
) : Function<SignupValidateAction, Observable<SignupViewChange>> {

    /**
     * The interactor is looked up through the handler on every call, so each action starts its own
     * validation stream, merged by the handler's flatMap.
     */
    override fun apply(action: SignupValidateAction): Observable<SignupViewChange> =
        handler.viewModel
            .signupInteractor
            .validateField(action)
            .map(PasswordResultMapper)

}
