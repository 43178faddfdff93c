/*
 * Listens to the same load-countries event type as LoadCountriesEventHandler, and flat-maps each
 * event into a default-country lookup and validation.
 */
package com.privitec.app.feature.register.signup.presentation

import io.reactivex.Observable

internal class LoadDefaultCountryEventHandler(
    internal val viewModel: SignupViewModel
) :(Observable<SignupViewEvent.LoadCountriesEvent>) -> Observable<SignupViewChange> {

    override fun invoke(events: Observable<SignupViewEvent.LoadCountriesEvent>): Observable<SignupViewChange> =
        events.flatMap(LoadDefaultCountryFlatMapper(this))

}
