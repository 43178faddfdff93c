/*
 * Maps a field validation result to a first-name view change, keeping the checked value; for
 * example FieldMaxSize(value, size) becomes FirstNameMaxSize(value, size).
 */
package com.privitec.app.feature.register.signup.presentation

import com.privitec.app.feature.register.signup.domain.SignupValidationResult
import io.reactivex.functions.Function

internal object FirstNameResultMapper : Function<SignupValidationResult, SignupViewChange> {

    override fun apply(result: SignupValidationResult): SignupViewChange {
        return when {
            // There is no FieldInvalid branch here, unlike the email mapper, so such a result
            // reaches else and disables submit.
            result is SignupValidationResult.FieldEmpty ->
                SignupViewChange.FirstNameEmpty(result.value)
            result is SignupValidationResult.FieldValid ->
                SignupViewChange.FirstNameValid(result.value)
            result is SignupValidationResult.FieldMaxSize ->
                SignupViewChange.FirstNameMaxSize(result.value, result.size)
            // FormValid is compared by equality and is the only result that enables submit.
            result == SignupValidationResult.FormValid -> SignupViewChange.SubmitEnabled
            else -> SignupViewChange.SubmitDisabled
        }
    }
}
