/*
 * Extracts the provider and combo dashboards from an update as the pair DashboardMapper takes. It
 * throws if providersDashboard is null, which ProvidersDashboardPredicate checks for, while a null
 * combosDashboard passes through.
 */
package com.privitec.data.follower

import com.privitec.net.model.ComboSettingsResponse
import com.privitec.net.model.FollowerUpdatedStats
import com.privitec.net.model.TraderSettingsResponse
import io.reactivex.functions.Function

internal object FollowerStatsDashboardSelector : Function<FollowerUpdatedStats, Pair<List<TraderSettingsResponse>, List<ComboSettingsResponse>?>> {
    override fun apply(it: FollowerUpdatedStats): Pair<List<TraderSettingsResponse>, List<ComboSettingsResponse>?> {
        return Pair(it.providersDashboard!!, it.combosDashboard)
    }
}
