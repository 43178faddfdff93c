/*
 * Maps a field validation result to an email view change, carrying the checked value along.
 */
package com.privitec.app.feature.register.signup.presentation

import com.privitec.app.feature.register.signup.domain.SignupValidationResult
import io.reactivex.functions.Function

internal object EmailResultMapper : Function<SignupValidationResult, SignupViewChange> {

    override fun apply(result: SignupValidationResult): SignupViewChange {
        return when {
            // Type checks come first, and each field result keeps its value; for example
            // FieldMaxSize(value, size) becomes EmailMaxSize(value, size).
            result is SignupValidationResult.FieldEmpty ->
                SignupViewChange.EmailEmpty(result.value)
            result is SignupValidationResult.FieldInvalid ->
                SignupViewChange.EmailInvalid(result.value)
            result is SignupValidationResult.FieldValid ->
                SignupViewChange.EmailValid(result.value)
            result is SignupValidationResult.FieldMaxSize ->
                SignupViewChange.EmailMaxSize(result.value, result.size)
            // FormValid is matched by equality; any result not matched above disables submit.
            result == SignupValidationResult.FormValid -> SignupViewChange.SubmitEnabled
            else -> SignupViewChange.SubmitDisabled
        }
    }
}
