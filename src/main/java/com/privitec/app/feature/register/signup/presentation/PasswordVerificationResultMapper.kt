/*
 * Mirrors PasswordResultMapper for the password verification field: each field result becomes the
 * matching verification view change, with its value and, for size errors, the size limit.
 */
package com.privitec.app.feature.register.signup.presentation

import com.privitec.app.feature.register.signup.domain.SignupValidationResult

import io.reactivex.functions.Function

internal object PasswordVerificationResultMapper : Function<SignupValidationResult, SignupViewChange> {

    override fun apply(result: SignupValidationResult): SignupViewChange =
        when {
            result is SignupValidationResult.FieldEmpty ->
                SignupViewChange.PasswordVerificationEmpty(result.value)
            result is SignupValidationResult.FieldMinSize ->
                SignupViewChange.PasswordVerificationMinSize(result.value, result.size)
            result is SignupValidationResult.FieldMaxSize ->
                SignupViewChange.PasswordVerificationMaxSize(result.value, result.size)
            result is SignupValidationResult.FieldInvalid ->
                SignupViewChange.PasswordVerificationInvalid(result.value)
            result is SignupValidationResult.FieldValid ->
                SignupViewChange.PasswordVerificationValid(result.value)
            // FormValid is matched by equality and enables submit, the same as in the password
            // mapper. Any unlisted result disables submit, so whichever field reports last sets
            // the submit state.
            result == SignupValidationResult.FormValid ->
                SignupViewChange.SubmitEnabled
            else -> SignupViewChange.SubmitDisabled
        }

}
