/*
 * Lists the changes the top-combos screen can apply. Error, OpenFollowComboView,
 * ShowUnfollowConfirmation and ComboUnfollowedSuccess also implement ViewEffect, while the rest
 * are plain ViewState.Change values. Objects carry no data; the classes carry a combo id, a
 * message or the combo list.
 */
package com.privitec.app.feature.topCombos

import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewState
import com.privitec.model.ComboId
import com.privitec.model.TopCombo

sealed class TopCombosViewChange : ViewState.Change {

    object Loading : TopCombosViewChange()
    object Refreshing : TopCombosViewChange()
    object ViewError : TopCombosViewChange()
    object DoNothing : TopCombosViewChange()
    /**
     * Unlike ViewError, this carries a message string and is also a ViewEffect.
     */
    class Error(val error: String) : TopCombosViewChange(), ViewEffect
    class ExpandTopCombo(val comboId: ComboId) : TopCombosViewChange()

    class DrawTopCombos(val canFollowComboPlus: Boolean, val topCombos: List<TopCombo>)
        : TopCombosViewChange()

    class OpenFollowComboView(val comboId: ComboId) : TopCombosViewChange(), ViewEffect
    class ShowUnfollowConfirmation(val comboId: ComboId, val message: String)
        : TopCombosViewChange(), ViewEffect
    class ComboUnfollowedSuccess(val message: String) : TopCombosViewChange(), ViewEffect
}
