/*
 * Wraps a trade-count limit: valueOf sends zero and negative counts to NoLimit, whose value is 0,
 * and positive counts to Value.
 */
package com.privitec.model

sealed class MaxOpenTrades(val value: Int) {
    companion object {
        @JvmStatic
        fun valueOf(id: Int): MaxOpenTrades = when {
            // For example, valueOf(-3) yields NoLimit, whose toString gives "0".
            id <= NoLimit.value -> NoLimit
            else -> Value(id)
        }
    }

    class Value(lots: Int) : MaxOpenTrades(lots)
    object NoLimit : MaxOpenTrades(MaxOpenTradesNoLimit)

    override fun toString(): String {
        return value.toString()
    }
}
