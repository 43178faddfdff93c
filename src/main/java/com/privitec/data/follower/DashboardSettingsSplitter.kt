/*
 * Pulls the provider and combo portfolio stats out of a DashboardSettingsResponse into the Pair
 * that DashboardMapper takes. The combo list may be null and is passed on as is.
 */
package com.privitec.data.follower

import com.privitec.net.model.ComboSettingsResponse
import com.privitec.net.model.DashboardSettingsResponse
import com.privitec.net.model.TraderSettingsResponse
import io.reactivex.functions.Function

internal object DashboardSettingsSplitter : Function<DashboardSettingsResponse, Pair<List<TraderSettingsResponse>, List<ComboSettingsResponse>?>> {
    override fun apply(it: DashboardSettingsResponse): Pair<List<TraderSettingsResponse>, List<ComboSettingsResponse>?> {
        return Pair(it.providersPortfolioStats, it.comboPortfolioStats)
    }
}
