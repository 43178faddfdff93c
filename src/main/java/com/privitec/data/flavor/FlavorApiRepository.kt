/*
 * Loads the country list from the Api through a Store, which keeps the result so repeated
 * countries() calls reuse it until clearCountriesStore() empties it.
 */
package com.privitec.data.flavor

import com.nytimes.android.external.store3.base.impl.BarCode
import com.nytimes.android.external.store3.base.impl.StoreBuilder
import com.privitec.model.Country
import com.privitec.net.Api
import com.privitec.net.model.CountryResponse
import com.privitec.util.rx.ExponentialBackoffTransformer
import io.reactivex.Single
import timber.log.Timber

/**
 * @see Api
 */
internal class FlavorApiRepository(
        val api: Api
) : FlavorRepository {

    /**
     * The fetcher runs only when the Store has nothing cached for the requested key.
     */
    private val countriesStore = StoreBuilder
            .barcode<List<Country>>()
            .fetcher {
                this.api.countries()
                        .doOnError(Timber::w)
                        .compose(ExponentialBackoffTransformer())
                        .map(List<CountryResponse>::toCountries)
            }.open()

    override fun countries(): Single<List<Country>> {
        // Every call uses the same empty BarCode, so only one list is cached.
        return countriesStore.get(BarCode.empty())
                .doOnError(Timber::w)
    }

    override fun clearCountriesStore() {
        countriesStore.clear()
    }
}
