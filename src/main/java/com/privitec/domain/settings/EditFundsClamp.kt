/*
 * Limits a fixed edited amount to each incoming maximum.
 */
package com.privitec.domain.settings

import io.reactivex.functions.Function

class EditFundsClamp(private val editedFunds: Double) : Function<Double, Double> {
    /**
     * Edited 500.0 with max 300.0 returns 300.0; edited 200.0 returns 200.0 unchanged.
     */
    override fun apply(maxFunds: Double): Double = if (editedFunds > maxFunds) maxFunds else editedFunds
}
