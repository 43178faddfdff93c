/*
 * Immutable per-row state read by TraderCombosAdapter to draw one combo's text, avatars, selection
 * and availability; as a data class, its equality compares every field.
 */
package com.privitec.app.feature.combos.presentation

import com.privitec.app.feature.base.ViewState

data class TraderCombosItemViewState(
        val comboId: Int,
        val totalNme: Double,
        val name: String,
        val details: String,
        val traderIds: List<Int>,
        val isSelected: Boolean,
        val isUnselectable: Boolean,
        val unselectableText: String?,
        val showItemListTutorial: Boolean,
        val hideCombosPlusIcon: Boolean
) : ViewState
