/*
 * Holds one trader combo with its investment minimum, traders, performance figures, optional chart
 * points and follow flags. Only following is mutable, so it can be toggled on the same instance.
 */
package com.privitec.model

data class TopCombo(val comboId: ComboId,
                    val comboName: String,
                    val minimumInvestment: Double,
                    val minimumInvestmentCurrencySymbol: String,
                    val description: String,
                    val tradersList: List<TraderId>,
                    val roi: Double,
                    val drawDown: Double,
                    val winningTrades: Double,
                    val weeks: Int,
                    var following: Boolean,
                    val canFollowComboPlus: Boolean,
                    val chart: List<TopComboChartPoint>?,
                    val canBeFollowed: Boolean)
