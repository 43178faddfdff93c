/*
 * Answers a time period press with a request to open the picker, filled from the view model's
 * current state.
 */
package com.privitec.app.feature.followTrader.presentation

import io.reactivex.functions.Function

internal class TimePeriodPressedMapper(val owner: TimePeriodPressedTransformer) :
    Function<FollowTraderViewEvent.TimePeriodPressed, FollowTraderViewChange.OpenTimePeriodPicker> {
    override fun apply(it: FollowTraderViewEvent.TimePeriodPressed): FollowTraderViewChange.OpenTimePeriodPicker {
        // currentState() is read when the event arrives and is called once for each field, so both
        // values come from the state at that moment.
        return FollowTraderViewChange.OpenTimePeriodPicker(
            owner.owner.currentState().availableTimePeriods,
            owner.owner.currentState().selectedTimePeriod
        )
    }
}
