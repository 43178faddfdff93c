/*
 * Maps numeric broker ids to enum constants, and any unknown id falls back to NONE.
 */
package com.privitec.model

enum class BrokerId(val value: Int) {
    NONE(0),
    AAAFX(41),
    AAAFxInternational(197),
    TORRENTFX(161),
    SETBROKER(225);

    companion object {
        /**
         * Any unmatched number gives NONE; for example, 0 and 999 both give NONE.
         */
        fun valueOf(brokerId: Int) : BrokerId {
            return when {
                brokerId == AAAFX.value -> AAAFX
                brokerId == AAAFxInternational.value -> AAAFxInternational
                brokerId == TORRENTFX.value -> TORRENTFX
                brokerId == SETBROKER.value -> SETBROKER
                else -> NONE
            }
        }
    }
}
