/*
 * Converts a domain select result into a ComboSelectedSuccess change that carries the selected
 * combo's id.
 */
package com.privitec.app.feature.combos.presentation

import com.privitec.app.feature.combos.presentation.TraderCombosViewChange.ComboSelectedSuccess
import com.privitec.domain.combos.TraderCombosSelectResult

import io.reactivex.functions.Function

internal object SelectResultToSuccess : Function<TraderCombosSelectResult, ComboSelectedSuccess> {

    override fun apply(result: TraderCombosSelectResult): ComboSelectedSuccess {
        // This when has only the Success branch and no else, so Success is the only result type; a
        // new type needs a branch here.
        return when (result) {
            is TraderCombosSelectResult.Success -> {
                ComboSelectedSuccess(result.selectedComboId)
            }
        }
    }
}
