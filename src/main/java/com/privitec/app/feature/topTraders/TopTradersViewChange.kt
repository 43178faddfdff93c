/*
 * Lists the changes the top traders screen can receive, from loading and refresh states to drawing
 * sections with the user's follower flag.
 */
package com.privitec.app.feature.topTraders

import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewState
import com.privitec.model.TopTradersSection
import com.privitec.model.TraderId

sealed class TopTradersViewChange : ViewState.Change {
    object Loading : TopTradersViewChange()

    object Refreshing : TopTradersViewChange()

    object ViewError : TopTradersViewChange()

    class DrawTopTraders(val list: List<TopTradersSection>, val userIsFollower: Boolean) : TopTradersViewChange()

    /**
     * Classes that also implement ViewEffect mark one-off events: messages, opening trader or
     * follow screens, and unfollow confirmation or success.
     */
    class Error(val message: String) : TopTradersViewChange(), ViewEffect

    class RedirectionError(val message: String) : TopTradersViewChange(), ViewEffect

    class OpenInformationView(val traderId: TraderId) : TopTradersViewChange(), ViewEffect
    class OpenFollowView(val traderId: TraderId, val traderName: String) : TopTradersViewChange(),
        ViewEffect

    class ShowUnfollowConfirmation(val traderId: TraderId, val message: String) : TopTradersViewChange(), ViewEffect

    class TraderUnfollowedSuccess(val message: String) : TopTradersViewChange(), ViewEffect
}
