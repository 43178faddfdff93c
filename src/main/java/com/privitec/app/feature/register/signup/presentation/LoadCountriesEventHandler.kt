/*
 * Answers each load-countries event by flat-mapping it into a countries request; overlapping
 * events each yield their own CountriesLoaded change.
 */
package com.privitec.app.feature.register.signup.presentation

import io.reactivex.Observable

internal class LoadCountriesEventHandler(
    internal val viewModel: SignupViewModel
) : (Observable<SignupViewEvent.LoadCountriesEvent>) -> Observable<SignupViewChange> {

    override fun invoke(events: Observable<SignupViewEvent.LoadCountriesEvent>): Observable<SignupViewChange> =
        events.flatMap(LoadCountriesFlatMapper(this))

}
