package com.privitec.app.feature.followTrader.presentation

import io.reactivex.Observable

/** Turns time period change events into selected time period view changes. */
internal class UpdateTimePeriodTransformer(val owner: FollowTraderViewModel) :
        (Observable<FollowTraderViewEvent.TimePeriodChanged>) -> Observable<FollowTraderViewChange> {
    /**
     * The flat-mapper must emit TimePeriod values for SelectedTimePeriodMapper; flatMap may
     * interleave results from overlapping events.
     */
    override fun invoke(event: Observable<FollowTraderViewEvent.TimePeriodChanged>): Observable<FollowTraderViewChange> = event
            .flatMap(UpdateTimePeriodFlatMap(this))
            .map(SelectedTimePeriodMapper)
}
