/*
 * Result of select: the combo id now stored, or null.
 */
package com.privitec.domain.combos

sealed class TraderCombosSelectResult {
    class Success(val selectedComboId: Int?) : TraderCombosSelectResult()
}
