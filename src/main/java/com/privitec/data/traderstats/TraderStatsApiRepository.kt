/*
 * Fetches a trader's chart through the API with the authenticator's current authorisation, joining
 * the requested chart types into one comma-separated value and mapping the flavor number to a
 * region name, then converts the response into a chart model.
 */
package com.privitec.data.traderstats

import com.privitec.model.ChartType
import com.privitec.model.ThiChart
import com.privitec.model.TimePeriod
import com.privitec.model.TraderId
import com.privitec.net.Api
import com.privitec.net.auth.Authenticator
import io.reactivex.Single
import timber.log.Timber

/**
 * [TraderStatsRepository] backed by the remote API.
 */
internal class TraderStatsApiRepository(
        val api: Api,
        val authenticator: Authenticator
) : TraderStatsRepository {

    override fun getChart(
            type: List<ChartType>,
            timePeriod: TimePeriod,
            traderId: TraderId,
            timespan: String,
            flavor: Int
    ): Single<ThiChart> {
        return api.getThiChart(
                authenticator.authorisation,
                traderId.id,
                type.joinToString(","),
                timespan,
                timePeriod.value,
                when (flavor) {
                    // Flavor 1 maps to "global" and 5 to "us"; any other value, including 0 or
                    // negatives, falls back to "eu".
                    1 -> "global"
                    5 -> "us"
                    else -> "eu"
                }
            )
            .doOnError { Timber.w(it) }
            .map { it.toChartModel() }
    }

}
