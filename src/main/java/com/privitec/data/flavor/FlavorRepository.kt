package com.privitec.data.flavor

import com.privitec.model.Country
import io.reactivex.Single

/**
 * Flavor methods class used to split all non-existing methods between flavors
 */
interface FlavorRepository {

    /**
     * List of available countries for the user.
     */
    fun countries(): Single<List<Country>>

    /**
     * Drops the cached country list so the next countries() call fetches it again.
     */
    fun clearCountriesStore()
}
