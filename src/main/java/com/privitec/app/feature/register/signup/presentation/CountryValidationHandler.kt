/*
 * Second stage of the country flow: sends the matched Country to the interactor as a validate
 * action and maps each result with a mapper that refers back to this handler.
 */
package com.privitec.app.feature.register.signup.presentation

import com.privitec.app.feature.register.signup.domain.SignupValidateCountryAction
import com.privitec.model.Country
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class CountryValidationHandler(
    val handler: CountryEventHandler,
    val event: SignupViewEvent.CountryEvent
) : Function<Country, ObservableSource<SignupViewChange>> {

    override fun apply(country: Country): ObservableSource<SignupViewChange> =
        handler.transformer.viewModel.signupInteractor.validateCountryField(
            SignupValidateCountryAction(country)
        )
            .map(
                CountryResultMapper(this)
            )
}
