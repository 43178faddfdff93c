/*
 * Reduces an agreement validation result to whether the submit button may be enabled.
 */
package com.privitec.app.feature.register.signup.presentation

import com.privitec.app.feature.register.signup.domain.SignupValidationResult
import io.reactivex.functions.Function

internal object AcceptPrivacyPolicyResultMapper :
    Function<SignupValidationResult, SignupViewChange> {

    override fun apply(result: SignupValidationResult): SignupViewChange =
        if (result == SignupValidationResult.FormValid)
            SignupViewChange.SubmitEnabled
        else
            SignupViewChange.SubmitDisabled
}
