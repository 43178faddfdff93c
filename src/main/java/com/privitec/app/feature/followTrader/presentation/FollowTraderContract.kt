/*
 * Binds the follow-trader view and view model to the base contract, fixing the event and state
 * types they exchange.
 */
package com.privitec.app.feature.followTrader.presentation

import com.privitec.app.feature.base.View as BaseView
import com.privitec.app.feature.base.ViewModel as BaseViewModel

interface FollowTraderContract {
    interface View : BaseView<FollowTraderViewState>

    interface ViewModel :
        BaseViewModel<FollowTraderViewEvent, FollowTraderViewState>
}
