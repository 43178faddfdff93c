/*
 * Looks up the default country first; only after that result arrives does it validate the country
 * field. On success it validates the country and maps each result with the loaded country
 * attached. Any other result skips validation and emits one CountryInvalid change.
 */
package com.privitec.app.feature.register.signup.presentation

import com.privitec.app.feature.register.signup.domain.SignupValidateCountryAction
import com.privitec.domain.LceResult

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class LoadDefaultCountryFlatMapper(
    private val handler: LoadDefaultCountryEventHandler
) : Function<SignupViewEvent.LoadCountriesEvent, Observable<SignupViewChange>> {

    override fun apply(it: SignupViewEvent.LoadCountriesEvent): Observable<SignupViewChange> =
        handler.viewModel
            .signupInteractor
            .getAndValidateDefaultCountry()
            .flatMapObservable { countryResult ->
                if (countryResult is LceResult.Success) {
                    // The success result is handed to DefaultCountryResultMapper, which needs the
                    // country data to build the picker entry.
                    handler.viewModel
                        .signupInteractor
                        .validateCountryField(SignupValidateCountryAction(countryResult.data))
                        .map(DefaultCountryResultMapper(countryResult))
                } else {
                    // Every non-success result, of whatever kind, lands here without calling
                    // validateCountryField.
                    Observable.just(SignupViewChange.CountryInvalid)
                }
            }

}
