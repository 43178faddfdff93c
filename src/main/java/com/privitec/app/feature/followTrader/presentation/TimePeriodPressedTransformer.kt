/*
 * Maps each time period press through TimePeriodPressedMapper, which reads the view model's state,
 * and performs no asynchronous work.
 */
package com.privitec.app.feature.followTrader.presentation

import io.reactivex.Observable

internal class TimePeriodPressedTransformer(val owner: FollowTraderViewModel) :
    (Observable<FollowTraderViewEvent.TimePeriodPressed>) -> Observable<FollowTraderViewChange> {
    override fun invoke(events: Observable<FollowTraderViewEvent.TimePeriodPressed>): Observable<FollowTraderViewChange> {
        return events.map(TimePeriodPressedMapper(this))
    }
}
