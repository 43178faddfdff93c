/*
 * Converts portfolio membership into true exactly when the trader is NotExist, meaning not yet
 * followed.
 */
package com.privitec.app.feature.followTrader.presentation

import com.privitec.domain.followTrader.FollowTraderInteractor

import io.reactivex.functions.Function

internal object ShowUsSubscriptionFeeIsNotFollowingMapper : Function<FollowTraderInteractor.InPortfolio, Boolean> {
    override fun apply(it: FollowTraderInteractor.InPortfolio): Boolean {
        return it is FollowTraderInteractor.InPortfolio.NotExist
    }
}
