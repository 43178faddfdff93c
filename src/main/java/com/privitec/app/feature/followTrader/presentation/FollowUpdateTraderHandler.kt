/*
 * For each follow-or-update event, calls the interactor's followOrUpdateTrader and turns its
 * loading, follow success, update success or error results into view changes. Errors become a
 * user-facing message from the string provider.
 */
package com.privitec.app.feature.followTrader.presentation

import com.privitec.domain.followTrader.FollowTraderInteractor.UpdateFollowResult
import io.reactivex.Observable

internal class FollowUpdateTraderHandler(private val model: FollowTraderViewModel) :
    (Observable<FollowTraderViewEvent.FollowUpdateTrader>) -> Observable<FollowTraderViewChange> {

    override fun invoke(events: Observable<FollowTraderViewEvent.FollowUpdateTrader>): Observable<FollowTraderViewChange> {
        // Every event starts its own request through flatMap, so repeated events run side by side
        // and their results interleave.
        return events.flatMap {
            model.followTraderInteractor
                .followOrUpdateTrader()
                .toObservable()
                .map {
                    when (it) {
                        UpdateFollowResult.FollowSuccess -> FollowTraderViewChange.TraderFollowedSuccess
                        UpdateFollowResult.UpdateSuccess -> FollowTraderViewChange.TraderUpdatedSuccess
                        is UpdateFollowResult.Error -> FollowTraderViewChange.Error(model.stringProvider.getFollowErrorString(it.throwable))
                        UpdateFollowResult.Loading -> FollowTraderViewChange.GenericLoading
                    }
                }
        }
    }

}
