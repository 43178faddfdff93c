/*
 * Keeps only updates that carry a providersDashboard, the field FollowerStatsDashboardSelector
 * requires to be non-null.
 */
package com.privitec.data.follower

import com.privitec.net.model.FollowerUpdatedStats
import io.reactivex.functions.Predicate

internal object ProvidersDashboardPredicate : Predicate<FollowerUpdatedStats> {
    override fun test(it: FollowerUpdatedStats): Boolean {
        return it.providersDashboard != null
    }
}
