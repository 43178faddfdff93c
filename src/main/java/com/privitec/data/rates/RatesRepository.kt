package com.privitec.data.rates

import com.privitec.model.Rate
import io.reactivex.Flowable

/**
 * Repository for rates.
 */
interface RatesRepository {

    /**
     * Gets the latest rates for the specific feed group.
     */
    fun rates(feedGroupId: Int): Flowable<Map<String, Rate>>
}
