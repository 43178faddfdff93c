/*
 * Inputs to load: either a new equity amount or a new risk appetite.
 */
package com.privitec.domain.combos

import com.privitec.model.RiskAppetite

sealed class TraderCombosLoadAction {
    class EquityChanged(val equity: Double) : TraderCombosLoadAction()
    class RiskAppetiteChanged(val riskAppetite: RiskAppetite) : TraderCombosLoadAction()
}
