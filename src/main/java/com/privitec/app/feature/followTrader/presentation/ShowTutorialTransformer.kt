/*
 * Maps each ShowTutorial event straight to its view change without calling any interactor or
 * repository.
 */
package com.privitec.app.feature.followTrader.presentation

import io.reactivex.Observable

internal object ShowTutorialTransformer :
    (Observable<FollowTraderViewEvent.ShowTutorial>) -> Observable<FollowTraderViewChange> {
    override fun invoke(events: Observable<FollowTraderViewEvent.ShowTutorial>): Observable<FollowTraderViewChange> {
        return events.map(ShowTutorialMapper)
    }
}
