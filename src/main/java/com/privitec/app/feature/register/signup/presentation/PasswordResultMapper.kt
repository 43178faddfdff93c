/*
 * Translates a password validation result into the matching password view change. It carries over
 * the checked value and, for size errors, the size limit; a FieldMinSize of size 8, for example,
 * becomes PasswordMinSize(value, 8).
 */
package com.privitec.app.feature.register.signup.presentation

import com.privitec.app.feature.register.signup.domain.SignupValidationResult

import io.reactivex.functions.Function

internal object PasswordResultMapper : Function<SignupValidationResult, SignupViewChange> {

    override fun apply(result: SignupValidationResult): SignupViewChange =
        when {
            result is SignupValidationResult.FieldEmpty ->
                SignupViewChange.PasswordEmpty(result.value)
            result is SignupValidationResult.FieldMinSize ->
                SignupViewChange.PasswordMinSize(result.value, result.size)
            result is SignupValidationResult.FieldMaxSize ->
                SignupViewChange.PasswordMaxSize(result.value, result.size)
            result is SignupValidationResult.FieldInvalid ->
                SignupViewChange.PasswordInvalid(result.value)
            result is SignupValidationResult.FieldValid ->
                SignupViewChange.PasswordValid(result.value)
            // Branches are tried in order and the first match wins. FormValid is matched by
            // equality rather than type, and any result not listed yields SubmitDisabled.
            result == SignupValidationResult.FormValid ->
                SignupViewChange.SubmitEnabled
            else -> SignupViewChange.SubmitDisabled
        }

}
