/*
 * Describes a follower account update: a source string, the broker account id, and provider, combo
 * and financial snapshots, each of which may be null.
 */
package com.privitec.net.model

data class FollowerUpdatedStats(
    val updateSource: String,
    val brokerAccountId: Int,
    val providersDashboard: List<TraderSettingsResponse>?,
    val combosDashboard: List<ComboSettingsResponse>?,
    val finInfo: FinInfoResponse?
) {
    /**
     * These are the expected values for updateSource, but the class does not check that
     * updateSource matches one of them.
     */
    companion object {
        const val WEB_CALL_SETTINGS_CHANGED = "WEB_CALL_SETTINGS_CHANGED"
        const val FIN_DATA_CHANGE = "FIN_DATA_CHANGE"

        const val FOLLOW_PROVIDER = "FOLLOW_PROVIDER"
        const val FOLLOW_COMBO = "FOLLOW_COMBO"
        const val UNFOLLOW_PROVIDER = "UNFOLLOW_PROVIDER"
        const val UNFOLLOW_COMBO = "UNFOLLOW_COMBO"

        const val UPDATE_COMBO = "UPDATE_COMBO"

        const val UPDATE_FOLLOW_SETTINGS = "UPDATE_FOLLOW_SETTINGS"
        const val UPDATE_RECEIVE_TRADES = "UPDATE_RECEIVE_TRADES"

        /**
         * Each combo action (follow, update, unfollow) has its own error value.
         */
        const val FOLLOW_COMBO_ERROR = "FOLLOW_COMBO_ERROR"
        const val UPDATE_COMBO_ERROR = "UPDATE_COMBO_ERROR"
        const val UNFOLLOW_COMBO_ERROR = "UNFOLLOW_COMBO_ERROR"
    }
}
