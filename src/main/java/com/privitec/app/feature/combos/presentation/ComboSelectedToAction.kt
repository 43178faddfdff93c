/*
 * Converts a combo selection toggle from the view into a domain select action, carrying over
 * comboId and comboNme unchanged.
 */
package com.privitec.app.feature.combos.presentation

import com.privitec.app.feature.combos.presentation.TraderCombosViewEvent.ComboSelected
import com.privitec.domain.combos.TraderCombosSelectAction

import io.reactivex.functions.Function

internal object ComboSelectedToAction : Function<ComboSelected, TraderCombosSelectAction> {

    override fun apply(it: ComboSelected): TraderCombosSelectAction {
        // comboIsSelected picks the variant: true gives Selected and false gives Unselected.
        return if (it.comboIsSelected) {
            TraderCombosSelectAction.Selected(it.comboId, it.comboNme)
        } else {
            TraderCombosSelectAction.Unselected(it.comboId, it.comboNme)
        }
    }
}
