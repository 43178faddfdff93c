/*
 * Immutable top-combos screen state holding loading and refresh flags, view-visibility flags and
 * the combo rows.
 */
package com.privitec.app.feature.topCombos

import com.privitec.app.feature.base.ViewState

data class TopCombosViewState(
    val loading: Boolean,
    val refreshing: Boolean,
    val showErrorView: Boolean,
    val showTopCombosListView: Boolean,
    val showAutomaticRebalancingMessage: Boolean,
    val combosList: List<TopCombosItemViewState>
) : ViewState
