package com.privitec.app.feature.register.signup.presentation

import com.privitec.model.Country
import io.reactivex.functions.Function

/**
 * Matches Country.isoCode against the event's country code. If codes repeat, the first match wins.
 */
internal class CountryFinder(
    private val event: SignupViewEvent.CountryEvent
) : Function<List<Country>, Country> {

    // Throws NoSuchElementException when no valid country has the selected code
    override fun apply(countries: List<Country>): Country =
        countries.first { it.isoCode == event.country.code }
}
