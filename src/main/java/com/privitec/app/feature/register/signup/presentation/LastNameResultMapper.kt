/*
 * Maps a field validation result to a last-name view change, keeping the checked value; for
 * example FieldMaxSize(value, size) becomes LastNameMaxSize(value, size).
 */
package com.privitec.app.feature.register.signup.presentation

import com.privitec.app.feature.register.signup.domain.SignupValidationResult
import io.reactivex.functions.Function

internal object LastNameResultMapper : Function<SignupValidationResult, SignupViewChange> {

    override fun apply(result: SignupValidationResult): SignupViewChange {
        return when {
            // There is no FieldInvalid branch here, unlike the email mapper, so such a result
            // reaches else and disables submit.
            result is SignupValidationResult.FieldEmpty ->
                SignupViewChange.LastNameEmpty(result.value)
            result is SignupValidationResult.FieldValid ->
                SignupViewChange.LastNameValid(result.value)
            result is SignupValidationResult.FieldMaxSize ->
                SignupViewChange.LastNameMaxSize(result.value, result.size)
            // FormValid is compared by equality and is the only result that enables submit.
            result == SignupValidationResult.FormValid -> SignupViewChange.SubmitEnabled
            else -> SignupViewChange.SubmitDisabled
        }
    }
}
