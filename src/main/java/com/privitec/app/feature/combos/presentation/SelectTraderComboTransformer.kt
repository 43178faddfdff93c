/*
 * Turns combo-selected events into select actions via ComboSelectedToAction and flat-maps each one
 * through SelectTraderComboMapper.
 */
package com.privitec.app.feature.combos.presentation

import io.reactivex.Observable

internal class SelectTraderComboTransformer(
    internal val viewModel: TraderCombosViewModel
) : Function1<Observable<TraderCombosViewEvent.ComboSelected>, Observable<TraderCombosViewChange>> {

    override fun invoke(events: Observable<TraderCombosViewEvent.ComboSelected>): Observable<TraderCombosViewChange> {
        return events
            .map(ComboSelectedToAction)
            .flatMap(SelectTraderComboMapper(this))
    }
}
