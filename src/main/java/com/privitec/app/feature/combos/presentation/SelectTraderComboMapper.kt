/*
 * Sends a select action to the interactor and maps each result to a success change through
 * SelectResultToSuccess.
 */
package com.privitec.app.feature.combos.presentation

import com.privitec.domain.combos.TraderCombosSelectAction

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class SelectTraderComboMapper(
    private val transformer: SelectTraderComboTransformer
) : Function<TraderCombosSelectAction, Observable<TraderCombosViewChange.ComboSelectedSuccess>> {

    override fun apply(it: TraderCombosSelectAction): Observable<TraderCombosViewChange.ComboSelectedSuccess> {
        // The interactor is reached through the transformer's view model, so the mapper keeps no
        // state of its own.
        return transformer.viewModel.traderCombosInteractor
            .select(it)
            .map(SelectResultToSuccess)
    }
}
