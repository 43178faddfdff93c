/*
 * Turns a pair of trader and combo settings responses into dashboard models. It keeps the pair
 * shape, with DashboardTrader items first and DashboardCombo items second. Its input type matches
 * what DashboardSettingsSplitter and FollowerStatsDashboardSelector return.
 */
package com.privitec.data.follower

import com.privitec.model.ComboId
import com.privitec.model.DashboardCombo
import com.privitec.model.DashboardTrader
import com.privitec.model.TraderId
import com.privitec.net.model.ComboSettingsResponse
import com.privitec.net.model.TraderSettingsResponse
import io.reactivex.functions.Function

internal object DashboardMapper : Function<Pair<List<TraderSettingsResponse>, List<ComboSettingsResponse>?>, Pair<List<DashboardTrader>, List<DashboardCombo>>> {
    override fun apply(it: Pair<List<TraderSettingsResponse>, List<ComboSettingsResponse>?>): Pair<List<DashboardTrader>, List<DashboardCombo>> {
        // Each trader response maps one-to-one, with providerId wrapped by TraderId.valueOf.
        val traders = it.first.map { trader ->
            DashboardTrader(
                    TraderId.valueOf(trader.providerId),
                    trader.providerName,
                    trader.overallPnl,
                    trader.roi,
                    trader.isFollowing
            )
        }

        // A null combo list becomes an empty list, so the second list of the result is never null.
        // Each combo's providersPortfolioStats go through the same trader conversion as the
        // top-level traders.
        val combos = it.second?.map { combo ->
            DashboardCombo(
                    combo.comboName,
                    combo.realizedPnl,
                    combo.allocatedCapital,
                    combo.roi,
                    ComboId.valueOf(combo.comboId),
                    combo.managed,
                    combo.providersPortfolioStats.map { trader ->
                        DashboardTrader(
                                TraderId.valueOf(trader.providerId),
                                trader.providerName,
                                trader.overallPnl,
                                trader.roi,
                                trader.isFollowing
                        )
                    }
            )
        } ?: emptyList()

        return Pair(traders, combos)
    }
}
