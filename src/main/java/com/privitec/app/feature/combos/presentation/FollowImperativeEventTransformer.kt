/*
 * Turns each FollowImperative event into an imperative follow action and then into view changes by
 * way of FollowImperativeToChange.
 */
package com.privitec.app.feature.combos.presentation

import com.privitec.app.feature.combos.presentation.TraderCombosViewEvent.FollowImperative

import io.reactivex.Observable

internal class FollowImperativeEventTransformer(val viewModel: TraderCombosViewModel)
    : (Observable<FollowImperative>) -> Observable<TraderCombosViewChange> {

    override fun invoke(events: Observable<FollowImperative>): Observable<TraderCombosViewChange> {
        // The change mapper gets this transformer so it can reach viewModel; flatMap lets earlier
        // follow streams keep emitting.
        return events
            .map(FollowImperativeToAction)
            .flatMap(FollowImperativeToChange(transformer = this))
    }
}
