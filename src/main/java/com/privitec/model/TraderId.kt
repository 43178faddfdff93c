/*
 * Sealed wrapper over an integer trader id whose instances come from valueOf or the All and Manual
 * singletons; equality, hashing, ordering and text all use the bare integer.
 */
package com.privitec.model

sealed class TraderId private constructor(val id: Int) {

    companion object {
        // Negative ids stand for all traders, zero for manual trades
        @JvmStatic
        fun valueOf(id: Int): TraderId {
            // For example, valueOf(-5) returns All, whose id is -1.
            return when {
                id < 0 -> All
                id == 0 -> Manual
                else -> Trader(id)
            }
        }
    }

    object All : TraderId(-1)
    object Manual : TraderId(0)

    class Trader internal constructor(id: Int) : TraderId(id)

    operator fun compareTo(traderId: TraderId) = id.compareTo(traderId.id)

    override fun equals(other: Any?) =
            when {
                this === other -> true
                /**
                 * Because classes must match, Manual never equals a Trader object, even one that
                 * shares its id.
                 */
                other == null || javaClass != other.javaClass -> false
                else -> id == (other as TraderId).id
            }

    override fun hashCode() = id.hashCode()

    override fun toString() = id.toString()
}
