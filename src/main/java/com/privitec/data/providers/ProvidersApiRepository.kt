/*
 * Loads top combos, top traders and per-trader THI statistics from the Api and maps the network
 * responses into model types, logging errors with Timber. Top combos go through a Store keyed by
 * one empty BarCode, so getTopCombos can answer from its cache while refreshTopCombos goes to the
 * fetcher. Top traders are mapped straight from each API call with no cache. Every request sends
 * the authenticator's authorisation, and the two list calls also send the constructor flavorId.
 * getThi instead uses the flavorId it is given, turns parentFlavorId into a region, and answers an
 * empty ThiStats on failure.
 */
package com.privitec.data.providers

import com.nytimes.android.external.store3.base.impl.BarCode
import com.nytimes.android.external.store3.base.impl.StoreBuilder
import com.privitec.model.ComboId
import com.privitec.model.ThiStats
import com.privitec.model.TimeFrameThi
import com.privitec.model.TimePeriod
import com.privitec.model.TopCombo
import com.privitec.model.TopCombosSection
import com.privitec.model.TopTrader
import com.privitec.model.TopTradersSection
import com.privitec.model.TraderId
import com.privitec.net.Api
import com.privitec.net.auth.Authenticator
import io.reactivex.Single
import timber.log.Timber

class ProvidersApiRepository(
        val api: Api,
        val authenticator: Authenticator,
        private val flavorId: Int
) : ProvidersRepository {

    /**
     * The fetcher turns each response section into a TopCombosSection, keeping the section name
     * and the order of sections and results.
     */
    private val topCombosStore = StoreBuilder.barcode<List<TopCombosSection>>()
            .fetcher { api.topCombos(authenticator.authorisation, flavorId)
                    .doOnError(Timber::w)
                    .map { it.map { section ->
                        val combos = section.result.map { r ->
                            val combo = r.combo
                            val id = ComboId.valueOf(combo.comboId)
                            val comboName = combo.comboName
                            val convertedPropertyMinAmount = combo.convertedPropertyMinAmount
                            // The converted amount wins when present, else the raw property amount
                            // is used.
                            val minimumInvestment = (convertedPropertyMinAmount ?: combo.propertyMinAmount)
                            // A missing currency symbol falls back to a dollar sign.
                            val currencySymbol = combo.currencySymbol ?: "$"
                            val description = combo.description
                            val tradersList = combo.providerIds.map { TraderId.valueOf(it.toInt()) }
                            val roi = r.stats.roi
                            val maxDrawdownPercent = r.stats.drawdownData.maxDrawdownPercent
                            val winningTradesPercent = r.stats.winningTradesPercent
                            val weeks = combo.weeks
                            // Without user data the combo counts as not followed.
                            val following = r.user?.following ?: false
                            // This needs both a user and a converted amount, so a combo priced
                            // from propertyMinAmount alone is never followable.
                            val canBeFollowed = r.user != null && combo.convertedPropertyMinAmount != null
                            val canFollowComboPlus = r.user?.canFollowComboPlus ?: false
                            // Only the first series is charted, and chart stays null when there is
                            // no series.
                            val series = r.stats.dailyProfitChart.series.firstOrNull()
                            val chart = series?.data?.map { it.toTopComboChartPoint() }
                            TopCombo(id, comboName, minimumInvestment, currencySymbol, description, tradersList, roi,
                                    maxDrawdownPercent, winningTradesPercent, weeks, following, canFollowComboPlus, chart,
                                    canBeFollowed)
                        }
                        TopCombosSection(combos, section.name)
                    } }
            }
            .open()

    /**
     * Errors are logged and then passed on to the subscriber, because nothing here replaces them.
     */
    override fun getTopTraders(): Single<List<TopTradersSection>> =
            api.topTraders(authenticator.authorisation, flavorId)
                    .doOnError(Timber::w)
                    .map { it.map { section ->
                        val traders = section.result.map { r ->
                            val trader = r.trader
                            val tfs = trader.timeframeStats
                            val id = TraderId.valueOf(trader.providerId)
                            val name = trader.profile.name
                            val rorBasedRoi = trader.overallStats.rorBasedRoi
                            val following = r.user?.following ?: false
                            val series = trader.timeFrameGraph.series.firstOrNull()
                            val chart = series?.data?.map { point -> point.toTopTraderChartPoint() }
                            // Takes the first non-null drawdown value, trying the overall frame
                            // first and then frames from 1 day up to 540. A frame that exists with
                            // a null drawdown is skipped, so this can come from a different frame
                            // than the one timeframe picks below.
                            val firstDrawDown: Double? = tfs.timeFrame1000?.overallDrawDownMoneyPercent
                                    .let { it ?: tfs.timeFrame1?.overallDrawDownMoneyPercent }
                                    .let { it ?: tfs.timeFrame3?.overallDrawDownMoneyPercent }
                                    .let { it ?: tfs.timeFrame7?.overallDrawDownMoneyPercent }
                                    .let { it ?: tfs.timeFrame30?.overallDrawDownMoneyPercent }
                                    .let { it ?: tfs.timeFrame90?.overallDrawDownMoneyPercent }
                                    .let { it ?: tfs.timeFrame180?.overallDrawDownMoneyPercent }
                                    .let { it ?: tfs.timeFrame365?.overallDrawDownMoneyPercent }
                                    .let { it ?: tfs.timeFrame540?.overallDrawDownMoneyPercent }
                            // No drawdown in any frame gives 0.0.
                            val drawDown = firstDrawDown ?: 0.0
                            // Each stage only fills a still-null result, so the first non-null
                            // frame in the same order wins. For example, if only timeFrame3 and
                            // timeFrame30 exist, the result is THREE_DAYS. With no frames at all
                            // it is NONE.
                            val timeframe =
                                    tfs.let { when {
                                        it.timeFrame1000 != null -> TimePeriod.OVERALL
                                        it.timeFrame1 != null -> TimePeriod.ONE_DAY
                                        else -> null } }
                                            .let { when {
                                                it == null && tfs.timeFrame3 != null -> TimePeriod.THREE_DAYS
                                                else -> it } }
                                            .let { when {
                                                it == null && tfs.timeFrame7 != null -> TimePeriod.ONE_WEEK
                                                else -> it } }
                                            .let { when {
                                                it == null && tfs.timeFrame30 != null -> TimePeriod.ONE_MONTH
                                                else -> it } }
                                            .let { when {
                                                it == null && tfs.timeFrame90 != null -> TimePeriod.THREE_MONTHS
                                                else -> it } }
                                            .let { when {
                                                it == null && tfs.timeFrame180 != null -> TimePeriod.HALF_YEAR
                                                else -> it } }
                                            .let { when {
                                                it == null && tfs.timeFrame365 != null -> TimePeriod.ONE_YEAR
                                                else -> it } }
                                            .let { when {
                                                it == null && tfs.timeFrame540 != null -> TimePeriod.ONE_HALF_YEAR
                                                else -> it
                                            } } ?: TimePeriod.NONE
                            TopTrader(id, name, rorBasedRoi, drawDown, following, chart, timeframe)
                        }
                        TopTradersSection(traders, section.name)
                    }
                }

    /**
     * The single empty BarCode means all callers share one cached entry.
     */
    override fun getTopCombos(): Single<List<TopCombosSection>> = topCombosStore.get(BarCode.empty())

    /**
     * Store fetch skips the cached value and calls the fetcher again.
     */
    override fun refreshTopCombos(): Single<List<TopCombosSection>> = topCombosStore.fetch(BarCode.empty())

    /**
     * The flavorId parameter shadows the constructor property, so the request uses the caller's
     * value.
     */
    override fun getThi(traderId: TraderId, flavorId: Int, parentFlavorId: Int): Single<ThiStats> {

        // Region sent to the API, derived from the parent flavor id
        val region = when(parentFlavorId) {
            // For example, parentFlavorId 5 gives "us", and any value other than 1 or 5, such as
            // 3, gives "eu".
            1 -> "global"
            5 -> "us"
            else -> "eu"
        }

        // Each timeframe key is parsed with toInt into a TimePeriod. Any failure, whether from the
        // request or this mapping, is logged and then replaced by an empty ThiStats, so
        // subscribers never see an error.
        return this.api.getThiStats(this.authenticator.authorisation, traderId.id, flavorId,region)
            .map { thiStats ->
                ThiStats(thiStats.trader.stats.timeframeStats
                    .mapKeys { TimePeriod.valueOf(it.key.toInt()) }
                    .mapValues { TimeFrameThi(it.value.totalProfit, it.value.totalProfitMoney, it.value.rorBasedRoi) })
            }
            .doOnError(Timber::w)
            .onErrorReturn { ThiStats(emptyMap()) }
    }
}
