/*
 * Forwards a changed time period to the follow-trader interactor and emits the TimePeriod it
 * returns.
 */
package com.privitec.app.feature.followTrader.presentation

import com.privitec.model.TimePeriod

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class UpdateTimePeriodFlatMap(val owner: UpdateTimePeriodTransformer) :
    Function<FollowTraderViewEvent.TimePeriodChanged, Observable<TimePeriod>> {
    override fun apply(it: FollowTraderViewEvent.TimePeriodChanged): Observable<TimePeriod> {
        // owner.owner is the view model, reached through UpdateTimePeriodTransformer; the period
        // comes only from the event.
        return owner.owner
            .followTraderInteractor.editTimePeriod(it.timePeriod).toObservable()
    }
}
