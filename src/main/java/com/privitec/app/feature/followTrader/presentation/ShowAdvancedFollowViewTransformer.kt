/*
 * Wires advanced-view button presses to a one-shot portfolio lookup and maps each answer to the
 * screen to open.
 */
package com.privitec.app.feature.followTrader.presentation

import io.reactivex.Observable

internal class ShowAdvancedFollowViewTransformer(val owner: FollowTraderViewModel) :
    (Observable<FollowTraderViewEvent.OpenAdvancedViewButtonPressed>) -> Observable<FollowTraderViewChange> {
    override fun invoke(events: Observable<FollowTraderViewEvent.OpenAdvancedViewButtonPressed>): Observable<FollowTraderViewChange> {
        // The flatMap receives this transformer so it can reach the view model's interactor
        // through owner.
        return events.flatMap(ShowAdvancedFollowViewFlatMap(this))
            .map(ShowAdvancedFollowViewMapper)
    }
}
