/*
 * Validates one first-name action through the signup interactor, reached via the transformer's
 * view model, and turns each emitted result into a first-name view change.
 */
package com.privitec.app.feature.register.signup.presentation

import com.privitec.app.feature.register.signup.domain.SignupValidateAction
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class FirstNameActionHandler(private val transformer: FirstNameEventTransformer) :
    Function<SignupValidateAction, ObservableSource<SignupViewChange>> {

    override fun apply(action: SignupValidateAction): ObservableSource<SignupViewChange> {
        return transformer.viewModel.signupInteractor.validateField(action)
            .map(FirstNameResultMapper)
    }
}
