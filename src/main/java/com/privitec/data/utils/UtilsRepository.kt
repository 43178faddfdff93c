/*
 * Declares reactive sources for feed-group currencies, as a String-keyed map, and the latest
 * rates.
 */
package com.privitec.data.utils

import com.privitec.model.FeedGroupCurrency
import com.privitec.model.RateLatest
import io.reactivex.Single

interface UtilsRepository {

    fun feedGroupCurrencies(feedGroupId: Int): Single<Map<String, FeedGroupCurrency>>

    fun ratesLatest(): Single<List<RateLatest>>
}
