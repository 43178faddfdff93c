/*
 * Fetches the valid countries from the view model's countries interactor and converts that result
 * with toObservable so it fits flatMap. The list is then wrapped as CountriesLoaded.
 */
package com.privitec.app.feature.register.signup.presentation

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class LoadCountriesFlatMapper(
    private val handler: LoadCountriesEventHandler
) : Function<SignupViewEvent.LoadCountriesEvent, Observable<SignupViewChange.CountriesLoaded>> {

    /**
     * The event carries nothing used here; it only triggers the request.
     */
    override fun apply(event: SignupViewEvent.LoadCountriesEvent): Observable<SignupViewChange.CountriesLoaded> =
        handler.viewModel
            .countriesInteractor
            .validCountries()
            .toObservable()
            .map(CountriesLoadedMapper)

}
