/*
 * Loads the country list from the flavor repository and drops every country whose ISO code matches
 * a restricted code, ignoring case. It then picks the default country from what remains.
 * defaultCountry builds on validCountries and wraps the outcome in LceResult.
 */
package com.privitec.domain.countries

import com.privitec.data.flavor.FlavorRepository
import com.privitec.domain.LceResult
import com.privitec.model.Country
import io.reactivex.Scheduler
import io.reactivex.Single

class CountriesInteractor(
    private val flavorRepository: FlavorRepository,
    private val scheduler: Scheduler,
    private val defaultCountryCode: String,
    private val registrationRestrictedCountries: List<String>
) {
    fun validCountries(): Single<List<Country>> =
        flavorRepository
            .countries()
            .map { countries ->
                countries.filter { country ->
                    registrationRestrictedCountries.none { countryCode ->
                        countryCode.equals(country.isoCode, ignoreCase = true)
                    }
                }
            }
            .subscribeOn(scheduler)

    /**
     * first throws when the default code is missing or restricted, and onErrorReturn turns that,
     * or a load failure, into LceResult.Error rather than failing the Single.
     */
    fun defaultCountry(): Single<LceResult<Country>> =
        validCountries()
            .map { countries ->
                countries.first { country ->
                    defaultCountryCode.equals(country.isoCode, ignoreCase = true)
                }
            }
            .map<LceResult<Country>> {
                LceResult.Success(it)
            }
            .onErrorReturn { LceResult.Error(it) }
}
