package com.privitec.app.feature.followTrader.presentation

import com.privitec.model.TimePeriod

import io.reactivex.functions.Function

/** Wraps the chosen time period into a view change. */
internal object SelectedTimePeriodMapper :
        Function<TimePeriod, FollowTraderViewChange.UpdateSelectedTimePeriod> {
    /**
     * Stateless singleton shared by every stream; each incoming period yields exactly one view
     * change.
     */
    override fun apply(it: TimePeriod): FollowTraderViewChange.UpdateSelectedTimePeriod =
            FollowTraderViewChange.UpdateSelectedTimePeriod(it)
}
