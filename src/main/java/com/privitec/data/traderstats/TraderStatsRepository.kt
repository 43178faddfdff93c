package com.privitec.data.traderstats

import com.privitec.model.ChartType
import com.privitec.model.ThiChart
import com.privitec.model.TimePeriod
import com.privitec.model.TraderId
import io.reactivex.Single

/**
 * Source of THI chart statistics per trader. In the API-backed implementation, flavor 1 selects
 * the global region, 5 the US region and any other value the EU region.
 */
interface TraderStatsRepository {

    /**
     * Retrieve [ThiChart] statistics for the specific trader.
     *
     * @param type The list of [ChartType]s to retrieve chart data for.
     * @param timePeriod The [TimePeriod] to retrieve the chart data for.
     * @param traderId The associated [TraderId].
     * @param timespan Timespan which chart statistics should be compiled
     * @param flavor Flavor region
     *
     * @return Emits a [Single] with the chart for the specific trader.
     */
    fun getChart(
            type: List<ChartType>,
            timePeriod: TimePeriod,
            traderId: TraderId,
            timespan: String,
            flavor: Int
    ): Single<ThiChart>
}
