/*
 * Builds Leverages from a LeveragesResponse: a missing actual leverage defaults to 100, a missing
 * account-based flag defaults to true, and a missing indicative leverage stays null.
 */
package com.privitec.data.follower

import com.privitec.model.Leverages
import com.privitec.net.model.LeveragesResponse
import io.reactivex.functions.Function

object LeveragesMapper : Function<LeveragesResponse, Leverages> {
    override fun apply(response: LeveragesResponse) = Leverages(
        response.actualLeverage?.leverage ?: 100,
        response.indicativeLeverage?.leverage,
        response.leverageConfig?.accountBased ?: true
    )
}
