/*
 * Events a top-traders screen sends to its logic: three are singletons with no data, and three
 * carry the TraderId they concern.
 */
package com.privitec.app.feature.topTraders

import com.privitec.app.feature.base.ViewEvent
import com.privitec.model.TraderId

sealed class TopTradersViewEvent : ViewEvent {
    object StartUp : TopTradersViewEvent()
    class TraderTapped(val traderId: TraderId) : TopTradersViewEvent()
    object PullToRefreshPressed : TopTradersViewEvent()
    class TraderSelected(val traderId: TraderId) : TopTradersViewEvent()
    class UnfollowTraderConfirmed(val traderId: TraderId) : TopTradersViewEvent()
}
