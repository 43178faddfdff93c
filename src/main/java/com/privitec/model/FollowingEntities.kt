/*
 * Bundles two lists: followed combos and followed single FollowingTrader providers.
 */
package com.privitec.model

data class FollowingEntities(
        val combos: List<FollowingCombo>,
        val providers: List<FollowingTrader>
)
