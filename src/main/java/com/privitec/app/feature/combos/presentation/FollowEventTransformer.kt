/*
 * Turns each Follow event into a non-imperative follow action and then into a stream of view
 * changes from FollowToChange.
 */
package com.privitec.app.feature.combos.presentation

import com.privitec.app.feature.combos.presentation.TraderCombosViewEvent.Follow

import io.reactivex.Observable

internal class FollowEventTransformer(val viewModel: TraderCombosViewModel) :
    (Observable<Follow>) -> Observable<TraderCombosViewChange> {

    override fun invoke(events: Observable<Follow>): Observable<TraderCombosViewChange> {
        // This transformer is passed in so FollowToChange can reach viewModel.
        return events
            .map(FollowToAction)
            .flatMap(FollowToChange(this))
    }
}
