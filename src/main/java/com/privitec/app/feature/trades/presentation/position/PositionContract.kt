/*
 * Ties the shared base View type to Position states for trade rows.
 */
package com.privitec.app.feature.trades.presentation.position

import com.privitec.app.feature.trades.presentation.TradeViewState

interface PositionContract {

    interface View : com.privitec.app.feature.base.View<TradeViewState.Position>
}
