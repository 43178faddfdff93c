/*
 * Wraps two repository loads as Singles that subscribe on an injected scheduler, keeping the
 * thread choice out of callers. Chart requests go to the trader-stats repository with only the
 * parent flavor id. Stats requests go to the providers repository with both flavor ids. Neither
 * method keeps state, so they can be called in any order.
 */
package com.privitec.domain.traderStats

import com.privitec.data.providers.ProvidersRepository
import com.privitec.data.traderstats.TraderStatsRepository
import com.privitec.model.ChartType
import com.privitec.model.ThiChart
import com.privitec.model.ThiStats
import com.privitec.model.TimePeriod
import com.privitec.model.TraderId
import io.reactivex.Scheduler
import io.reactivex.Single

class TraderStatsInteractor(
    private val traderStatsRepository: TraderStatsRepository,
    private val providersApiRepository: ProvidersRepository,
    private val scheduler: Scheduler,
    private val flavorId: Int,
    private val parentFlavorId: Int
) {

    fun getChart(type: List<ChartType>, timePeriod: TimePeriod, traderId: TraderId, timespan: String): Single<ThiChart> {
        // subscribeOn moves the repository's subscription work onto the injected scheduler.
        return traderStatsRepository.getChart(type, timePeriod, traderId, timespan, parentFlavorId).subscribeOn(scheduler)
    }

    fun getStats(traderId: TraderId): Single<ThiStats> {
        // Passes flavorId, then parentFlavorId, in that positional order.
        return providersApiRepository.getThi(traderId, flavorId, parentFlavorId).subscribeOn(scheduler)
    }

}
