/*
 * Converts a privacy-policy view event into the domain accept-agreement action, copying only its
 * accept flag; the accept transformer applies it before the action handler.
 */
package com.privitec.app.feature.register.signup.presentation

import com.privitec.app.feature.register.signup.domain.SignupValidateAcceptAgreementAction
import io.reactivex.functions.Function

internal object AcceptPrivacyPolicyEventMapper :
    Function<SignupViewEvent.AcceptPrivacyPolicyEvent, SignupValidateAcceptAgreementAction> {

    override fun apply(o: SignupViewEvent.AcceptPrivacyPolicyEvent) = SignupValidateAcceptAgreementAction(o.accept)
}
