/*
 * Turns the validation result for a default country into a view change. When the country field is
 * valid, it builds a picker Country from the country data it was given; other results become
 * empty, submit-enabled or submit-disabled changes.
 */
package com.privitec.app.feature.register.signup.presentation

import com.mukesh.countrypicker.Country
import com.privitec.app.feature.register.signup.domain.SignupValidationResult
import com.privitec.domain.LceResult

import io.reactivex.functions.Function

/**
 * countryResult must be an LceResult.Success whenever a CountryFieldValid result arrives, or the
 * casts throw ClassCastException; LoadDefaultCountryFlatMapper builds this mapper only in its
 * success branch.
 */
internal class DefaultCountryResultMapper(
    private val countryResult: LceResult<com.privitec.model.Country>
) : Function<SignupValidationResult, SignupViewChange> {

    override fun apply(result: SignupValidationResult): SignupViewChange =
        when {
            // Branches are tried in order and the first match wins. The phone prefix gets a
            // leading plus, so prefix 44 becomes "+44".
            result is SignupValidationResult.CountryFieldValid ->
                SignupViewChange.CountryValid(
                    Country(
                        (countryResult as LceResult.Success).data.isoCode,
                        (countryResult as LceResult.Success).data.name,
                        "+${(countryResult as LceResult.Success).data.phonePrefix}",
                        -1
                    )
                )
            result is SignupValidationResult.FieldEmpty ->
                SignupViewChange.CountryEmpty
            // FormValid is matched by equality, not type; any result not listed above disables
            // submit.
            result == SignupValidationResult.FormValid ->
                SignupViewChange.SubmitEnabled
            else -> SignupViewChange.SubmitDisabled
        }

}
