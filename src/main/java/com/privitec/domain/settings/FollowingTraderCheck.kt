/*
 * Reports whether a trader is followed, either directly or as a provider inside any followed
 * combo.
 */
package com.privitec.domain.settings

import com.privitec.model.FollowingEntities
import com.privitec.model.TraderId

import io.reactivex.functions.Function

class FollowingTraderCheck(private val traderId: TraderId) : Function<FollowingEntities, Boolean> {
    override fun apply(followingEntities: FollowingEntities): Boolean {
        val followsProvider = followingEntities.providers.any { it.traderId == traderId }
        // Merges the provider lists of every combo, so a match in any combo counts.
        val comboProviders = followingEntities.combos.flatMap { it.providers }

        val followsComboProvider = comboProviders.any { it.traderId == traderId }

        // Is true if either check matches; empty providers and combos give false.
        return followsProvider || followsComboProvider
    }
}
