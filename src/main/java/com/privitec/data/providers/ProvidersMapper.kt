/*
 * Converts network response models for the top traders and top combos sections into domain models,
 * one extension function per type. Each section list is mapped element by element, each section
 * maps its result list into traders or combos, and each of those maps the data of its first chart
 * series into chart points. The functions are pure and share no state.
 */
package com.privitec.data.providers

import com.privitec.model.ComboId
import com.privitec.model.TimePeriod
import com.privitec.model.TopCombo
import com.privitec.model.TopComboChartPoint
import com.privitec.model.TopCombosSection
import com.privitec.model.TopTrader
import com.privitec.model.TopTraderChartPoint
import com.privitec.model.TopTradersSection
import com.privitec.model.TraderId
import com.privitec.net.model.TopCombosResultResponse
import com.privitec.net.model.TopCombosSectionResponse
import com.privitec.net.model.TopCombosSeriesDataResponse
import com.privitec.net.model.TopTraderChartPointResponse
import com.privitec.net.model.TopTradersResultResponse
import com.privitec.net.model.TopTradersSectionResponse

/**
 * An empty response list gives an empty section list, and section order is kept.
 */
internal fun List<TopTradersSectionResponse>.toTopTraderSections(): List<TopTradersSection> =
    map { it.toTopTraderSection() }

internal fun TopTradersSectionResponse.toTopTraderSection(): TopTradersSection =
    TopTradersSection(
        topTraders = result.map { it.toTopTrader() },
        name = name
    )

/**
 * Builds a trader from the nested trader, user and graph data. A null user means not followed. The
 * chart is null when the graph has no series, and only the first series is used. Drawdown becomes
 * 0.0 when no time frame has a value.
 */
internal fun TopTradersResultResponse.toTopTrader(): TopTrader =
    TopTrader(
        traderId = TraderId.valueOf(trader.providerId),
        traderName = trader.profile.name,
        roi = trader.overallStats.rorBasedRoi,
        // Drawdown of the first available time frame, from the overall one down to the shorter ones
        drawDown = with(trader.timeframeStats) {
            (timeFrame1000 ?: timeFrame1)?.overallDrawDownMoneyPercent
                ?: timeFrame3?.overallDrawDownMoneyPercent
                ?: timeFrame7?.overallDrawDownMoneyPercent
                ?: timeFrame30?.overallDrawDownMoneyPercent
                ?: timeFrame90?.overallDrawDownMoneyPercent
                ?: timeFrame180?.overallDrawDownMoneyPercent
                ?: timeFrame365?.overallDrawDownMoneyPercent
                ?: timeFrame540?.overallDrawDownMoneyPercent
        }?.toDouble() ?: 0.0,
        following = user?.following ?: false,
        chart = trader.timeFrameGraph.series.firstOrNull()?.data?.map { it.toTopTraderChartPoint() },
        // Period of the first available time frame, in the same order as the drawdown
        timePeriod = with(trader.timeframeStats) {
            // Chooses the period by whether a time frame is present, not by whether its drawdown
            // is set. For example, with only timeFrame30 and timeFrame365 present, the result is
            // ONE_MONTH. When no time frame is present, both branches give null and the period
            // falls back to NONE.
            when {
                timeFrame1000 != null -> TimePeriod.OVERALL
                timeFrame1 != null -> TimePeriod.ONE_DAY
                else -> null
            } ?: when {
                timeFrame3 != null -> TimePeriod.THREE_DAYS
                timeFrame7 != null -> TimePeriod.ONE_WEEK
                timeFrame30 != null -> TimePeriod.ONE_MONTH
                timeFrame90 != null -> TimePeriod.THREE_MONTHS
                timeFrame180 != null -> TimePeriod.HALF_YEAR
                timeFrame365 != null -> TimePeriod.ONE_YEAR
                timeFrame540 != null -> TimePeriod.ONE_HALF_YEAR
                else -> null
            }
        } ?: TimePeriod.NONE,
    )

/**
 * Copies the point coordinates unchanged.
 */
internal fun TopTraderChartPointResponse.toTopTraderChartPoint(): TopTraderChartPoint =
    TopTraderChartPoint(
        x = x,
        y = y
    )

/**
 * Mirrors the trader section mapping: order is kept, and empty input gives an empty list.
 */
internal fun List<TopCombosSectionResponse>.toTopComboSections(): List<TopCombosSection> =
    map { it.toTopCombosSection() }

internal fun TopCombosSectionResponse.toTopCombosSection(): TopCombosSection =
    TopCombosSection(
        topCombos = result.map { it.toTopCombo() },
        name = name
    )

/**
 * The converted minimum amount wins over the raw one, and the symbol defaults to "$". A combo can
 * be followed only when a user is present and the converted amount exists. With only the raw
 * amount, a minimum is still shown, but canBeFollowed is false. canFollowComboPlus is false when
 * the user or its flag is null.
 */
internal fun TopCombosResultResponse.toTopCombo(): TopCombo =
    TopCombo(
        comboId = ComboId.valueOf(combo.comboId),
        comboName = combo.comboName,
        minimumInvestment = combo.convertedPropertyMinAmount ?: combo.propertyMinAmount,
        minimumInvestmentCurrencySymbol = combo.currencySymbol ?: "$",
        description = combo.description,
        tradersList = combo.providerIds.map { TraderId.valueOf(it) },
        roi = stats.roi,
        drawDown = stats.drawdownData.maxDrawdownPercent,
        winningTrades = stats.winningTradesPercent,
        weeks = combo.weeks,
        following = user?.following ?: false,
        canFollowComboPlus = user?.canFollowComboPlus == true,
        chart = stats.dailyProfitChart.series.firstOrNull()?.data?.map { it.toTopComboChartPoint() },
        canBeFollowed = user != null && combo.convertedPropertyMinAmount != null
    )

/**
 * Copies the series point coordinates unchanged, like the trader chart points.
 */
internal fun TopCombosSeriesDataResponse.toTopComboChartPoint(): TopComboChartPoint =
    TopComboChartPoint(
        x = x,
        y = y
    )
