/*
 * Immutable state for the combo settings screen, used as a ViewState: the current funds and risk
 * appetite sit beside edited copies, along with risk bar positions, trader rows and mode flags.
 */
package com.privitec.app.feature.comboSettings.presentation

import com.privitec.app.feature.base.ViewState

/**
 * Funds, limits and risk appetite are held as ready-to-show strings, while the two bar progress
 * values are integers.
 */
data class ComboSettingsViewState(val loading: Boolean,
                                  val funds: String,
                                  val maxFunds: String,
                                  val fundsEdited: String,
                                  val riskAppetite: String,
                                  val riskAppetiteEdited: String,
                                  val riskAppetiteBarProgress: Int,
                                  val riskAppetiteBarProgressEdited: Int,
                                  val baseCurrencySymbol: String,
                                  val tradersList: List<ComboSettingsTraderItemViewState>,
                                  val isInPortfolio: Boolean,
                                  val editMode: Boolean,
                                  val allowDecimals: Boolean,
                                  val comboName: String) : ViewState
