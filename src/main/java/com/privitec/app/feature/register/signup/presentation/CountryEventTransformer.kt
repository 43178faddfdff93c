/*
 * Entry point for country events: each one is expanded by a CountryEventHandler bound to this
 * transformer, through which nested handlers reach viewModel and its interactors.
 */
package com.privitec.app.feature.register.signup.presentation

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

internal class CountryEventTransformer(
    val viewModel: SignupViewModel
) : ObservableTransformer<SignupViewEvent.CountryEvent, SignupViewChange> {

    override fun apply(upstream: Observable<SignupViewEvent.CountryEvent>): ObservableSource<SignupViewChange> =
        upstream.flatMap(CountryEventHandler(this))
}
