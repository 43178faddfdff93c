/*
 * Handles one country event: fetches the valid countries, picks the one whose code matches the
 * selection, then validates it and maps the results.
 */
package com.privitec.app.feature.register.signup.presentation

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class CountryEventHandler(
    val transformer: CountryEventTransformer
) : Function<SignupViewEvent.CountryEvent, ObservableSource<SignupViewChange>> {

    /**
     * If no code matches, CountryFinder throws, and the error ends this stream and the merged
     * stream downstream.
     */
    override fun apply(event: SignupViewEvent.CountryEvent): ObservableSource<SignupViewChange> =
        transformer.viewModel.countriesInteractor.validCountries()
            .map(CountryFinder(event))
            .flatMapObservable(CountryValidationHandler(this, event))
}
