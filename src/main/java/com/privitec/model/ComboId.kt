package com.privitec.model

/**
 * Combo Id identifies a combo. If the id is less than zero, it means that the combo matches all
 * (see [All]).
 */
sealed class ComboId(val id: Int = All.id) {

    object All : ComboId(-1)

    class Combo(id: Int) : ComboId(id)

    override fun equals(other: Any?) = when {
        this === other -> true
        other == null -> false
        /**
         * The class check keeps All and a Combo built with id -1 unequal, even though their hash
         * codes match.
         */
        javaClass != other.javaClass -> false
        id != (other as ComboId).id -> false
        else -> true
    }

    override fun hashCode() = id.hashCode()

    override fun toString() = id.toString()

    operator fun compareTo(comboId: ComboId): Int = id.compareTo(comboId.id)

    companion object {

        @JvmStatic
        fun valueOf(id: Int): ComboId = when {
            // Every negative id, not just -1, maps to the single All object.
            id < 0 -> All
            else -> Combo(id)
        }

    }

}
