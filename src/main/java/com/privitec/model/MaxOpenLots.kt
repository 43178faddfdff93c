/*
 * Wraps a lot limit as a sealed type: valueOf maps any negative number to the NoLimit singleton
 * and everything else to Value.
 */
package com.privitec.model

sealed class MaxOpenLots(val value: Double) {
    companion object {
        @JvmStatic
        fun valueOf(id: Double): MaxOpenLots = when {
            // Any negative input, such as -0.5, becomes NoLimit, whose value is always -1.0, so
            // the input itself is not kept.
            id < 0 -> NoLimit
            else -> Value(id)
        }
    }

    class Value(lots: Double) : MaxOpenLots(lots)
    object NoLimit : MaxOpenLots(MaxOpenLotsNoLimit.toDouble())

    override fun toString(): String {
        return value.toString()
    }
}
