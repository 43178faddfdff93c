/*
 * Loads combos for an equity-changed action through the view model's interactor, pairs each result
 * with the latest user, and emits Loading first.
 */
package com.privitec.app.feature.combos.presentation

import com.privitec.domain.combos.TraderCombosLoadAction

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class EquityLoadMapper(
    private val transformer: UpdateEquityTransformer
) : Function<TraderCombosLoadAction.EquityChanged, Observable<TraderCombosViewChange>> {

    override fun apply(it: TraderCombosLoadAction.EquityChanged): Observable<TraderCombosViewChange> {
        return transformer.viewModel.traderCombosInteractor
            .load(it)
            .withLatestFrom(
                transformer.viewModel.userRepository
                    .user()
                    .toObservable(),
                EquityLoadResultCombiner
            )
            .startWith(TraderCombosViewChange.Loading)
    }
}
