/*
 * Injects FollowTraderActivity through a subcomponent built from the shared follow component,
 * seeded with FollowNavigator's current trader id, name and time period, so those must be set
 * before this runs.
 */
package com.privitec.app.feature.followTrader.presentation

import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.followTrader.FollowNavigator

fun FollowTraderActivity.inject() {
    InjectionHelper.instance.followComponent
        .followTraderComponent()
        .traderId(FollowNavigator.traderId)
        .traderName(FollowNavigator.traderName)
        .timeFrame(FollowNavigator.timePeriod)
        .build()
        .inject(this)
}
