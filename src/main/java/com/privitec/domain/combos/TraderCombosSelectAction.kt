/*
 * Selection actions; both variants carry an id and totalNme, and select reads only the id of
 * Selected.
 */
package com.privitec.domain.combos

sealed class TraderCombosSelectAction(val id: Int, val totalNme: Double) {
    class Selected(id: Int, totalNme: Double) : TraderCombosSelectAction(id, totalNme)
    class Unselected(id: Int, totalNme: Double) : TraderCombosSelectAction(id, totalNme)
}
