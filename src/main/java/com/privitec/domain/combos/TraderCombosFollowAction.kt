/*
 * Holds one confirmFollow flag, which is false when omitted.
 */
package com.privitec.domain.combos

class TraderCombosFollowAction(val confirmFollow: Boolean = false)
