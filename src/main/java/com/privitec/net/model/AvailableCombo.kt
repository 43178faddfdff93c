/*
 * Model holding a single maxAccountEquityBc value for an available combo.
 */
package com.privitec.net.model

data class AvailableCombo(
        val maxAccountEquityBc: Double
)
