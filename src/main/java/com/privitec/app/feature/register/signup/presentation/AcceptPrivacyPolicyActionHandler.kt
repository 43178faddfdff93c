/*
 * Validates the privacy-policy acceptance. Each accept action goes to the signup interactor,
 * reached through the owning transformer's view model, and each result becomes a change to the
 * submit state.
 */
package com.privitec.app.feature.register.signup.presentation

import com.privitec.app.feature.register.signup.domain.SignupValidateAcceptAgreementAction
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class AcceptPrivacyPolicyActionHandler(
    val transformer: AcceptPrivacyPolicyEventTransformer
) : Function<SignupValidateAcceptAgreementAction, ObservableSource<SignupViewChange>> {

    override fun apply(action: SignupValidateAcceptAgreementAction): ObservableSource<SignupViewChange> {
        // Each result the interactor emits is mapped on its own.
        return transformer.viewModel.signupInteractor.acceptAgreement(action)
            .map(AcceptPrivacyPolicyResultMapper)
    }
}
