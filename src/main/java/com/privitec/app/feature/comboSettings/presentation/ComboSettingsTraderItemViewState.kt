/*
 * Display state for one trader row; the text fields are already formatted strings.
 */
package com.privitec.app.feature.comboSettings.presentation

data class ComboSettingsTraderItemViewState(
    val name: String,
    val funds: String,
    val calculation: String,
    val traderId: Int
)
