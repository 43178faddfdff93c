/*
 * Maps a country validation result to a view change, reading the selected country from the
 * handler's event.
 */
package com.privitec.app.feature.register.signup.presentation

import com.privitec.app.feature.register.signup.domain.SignupValidationResult
import io.reactivex.functions.Function

internal class CountryResultMapper(
    private val handler: CountryValidationHandler
) : Function<SignupValidationResult, SignupViewChange> {

    override fun apply(result: SignupValidationResult): SignupViewChange = when {
        // The change carries the event's country, not the matched Country instance that was sent
        // for validation.
        result is SignupValidationResult.CountryFieldValid ->
            SignupViewChange.CountryValid(handler.event.country)
        result is SignupValidationResult.FieldEmpty ->
            SignupViewChange.CountryEmpty
        // Any result other than the three matched here disables submit.
        result == SignupValidationResult.FormValid ->
            SignupViewChange.SubmitEnabled
        else ->
            SignupViewChange.SubmitDisabled
    }
}
