/*
 * Declares the data source for top trader and combo sections and per-trader THI stats, each
 * delivered as one RxJava Single value.
 */
package com.privitec.data.providers

import com.privitec.model.ThiStats
import com.privitec.model.TopCombosSection
import com.privitec.model.TopTradersSection
import com.privitec.model.TraderId
import io.reactivex.Single

interface ProvidersRepository {

    fun getTopTraders(): Single<List<TopTradersSection>>

    fun getTopCombos(): Single<List<TopCombosSection>>

    fun refreshTopCombos(): Single<List<TopCombosSection>>

    fun getThi(traderId: TraderId, flavorId: Int, parentFlavorId: Int): Single<ThiStats>
}
