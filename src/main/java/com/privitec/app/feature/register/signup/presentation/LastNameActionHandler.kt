/*
 * Validates one last-name action through the signup interactor, reached via the transformer's view
 * model, and turns each emitted result into a last-name view change.
 */
package com.privitec.app.feature.register.signup.presentation

import com.privitec.app.feature.register.signup.domain.SignupValidateAction
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class LastNameActionHandler(private val transformer: LastNameEventTransformer) :
    Function<SignupValidateAction, ObservableSource<SignupViewChange>> {

    override fun apply(action: SignupValidateAction): ObservableSource<SignupViewChange> {
        return transformer.viewModel.signupInteractor.validateField(action)
            .map(LastNameResultMapper)
    }
}
