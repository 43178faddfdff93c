/*
 * Contract for loading trader combos for a risk appetite and following chosen combos.
 */
package com.privitec.data.combos

import com.privitec.model.RiskAppetite
import com.privitec.model.TraderCombos
import com.privitec.model.TraderCombosFollow

import io.reactivex.Single

interface TraderCombosRepository {
    /**
     * Equity defaults to null, so callers may omit it.
     */
    fun combos(riskAppetite: RiskAppetite, equity: Double? = null): Single<TraderCombos>
    fun follow(
        traderComboIds: List<Int>,
        riskAppetite: RiskAppetite,
        equity: Double,
        confirmFollow: Boolean
    ): Single<TraderCombosFollow>
}
