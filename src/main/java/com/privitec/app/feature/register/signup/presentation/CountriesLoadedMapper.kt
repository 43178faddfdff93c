/*
 * Wraps the loaded country list, unchanged, in a CountriesLoaded view change; it is the last map
 * step when countries are fetched.
 */
package com.privitec.app.feature.register.signup.presentation

import com.privitec.model.Country

import io.reactivex.functions.Function

internal object CountriesLoadedMapper : Function<List<Country>, SignupViewChange.CountriesLoaded> {

    override fun apply(countries: List<Country>): SignupViewChange.CountriesLoaded =
        SignupViewChange.CountriesLoaded(countries)

}
