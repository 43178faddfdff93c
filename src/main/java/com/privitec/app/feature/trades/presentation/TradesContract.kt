/*
 * Binds the trades view model to its event and state types, and the view to those states.
 */
package com.privitec.app.feature.trades.presentation

import com.privitec.app.feature.base.ViewModel

interface TradesContract {
    interface TradesViewModel : ViewModel<TradeViewEvent, TradesViewState>

    interface View : com.privitec.app.feature.base.View<TradesViewState>
}
