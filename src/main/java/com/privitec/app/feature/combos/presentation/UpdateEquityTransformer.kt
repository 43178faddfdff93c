/*
 * Drops the first equity event, turns each later one into a load action, and loads it through
 * EquityLoadMapper. Any stream error becomes an Error change.
 */
package com.privitec.app.feature.combos.presentation

import io.reactivex.Observable

internal class UpdateEquityTransformer(
    internal val viewModel: TraderCombosViewModel
) : Function1<Observable<TraderCombosViewEvent.EquityChanged>, Observable<TraderCombosViewChange>> {

    override fun invoke(events: Observable<TraderCombosViewEvent.EquityChanged>): Observable<TraderCombosViewChange> {
        return events
            .skip(1) // skip the first value
            .map(EquityChangedToLoadActionMapper)
            .flatMap(EquityLoadMapper(this))
            .onErrorReturn(EquityLoadErrorMapper)
    }
}
