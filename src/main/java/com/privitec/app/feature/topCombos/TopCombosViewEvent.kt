/*
 * Lists the inputs the top-combos screen sends: start-up and pull-to-refresh as singleton objects,
 * and per-combo actions that each carry the ComboId they act on.
 */
package com.privitec.app.feature.topCombos

import com.privitec.app.feature.base.ViewEvent
import com.privitec.model.ComboId

sealed class TopCombosViewEvent : ViewEvent {
    object StartUp : TopCombosViewEvent()
    object PullToRefreshPressed : TopCombosViewEvent()
    class ComboSelected(val comboId: ComboId) : TopCombosViewEvent()
    class ExpandTopCombo(val comboId: ComboId) : TopCombosViewEvent()
    class UpdateFollowButton(val comboId: ComboId) : TopCombosViewEvent()
    class UnfollowComboConfirmed(val comboId: ComboId) : TopCombosViewEvent()
}
