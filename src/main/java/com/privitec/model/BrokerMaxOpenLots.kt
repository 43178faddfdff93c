/*
 * Wraps a broker's maximum open lots and treats zero or below as no limit.
 */
package com.privitec.model

sealed class BrokerMaxOpenLots(val value: Double) {

    companion object {

        @JvmStatic
        fun valueOf(id: Double): BrokerMaxOpenLots {
            // For example, -1.0 gives NoLimit, whose value is 0.0.
            return if (id <= NoLimit.value) NoLimit else Value(id)
        }
    }

    override fun toString(): String {
        return value.toString()
    }

    class Value(value: Double) : BrokerMaxOpenLots(value)
    object NoLimit : BrokerMaxOpenLots(BrokerMaxOpenLotsNoLimit)

}
