/*
 * Lists the screens a push notification can open. valueOrDefault maps the path segment taken from
 * a notification uri to one of these values, ignoring case, and falls back to the given default,
 * PORTFOLIO unless another is passed.
 */
package com.privitec.core.util.push

enum class RedirectionView {
    PORTFOLIO,
    SETTINGS,
    POSITIONS,
    HISTORY,
    THI,
    THI_POSITIONS,
    SOCIAL_COMMENTS,
    SOCIAL_RATING,
    SOCIAL_UPDATES;

    companion object {
        @JvmStatic
        fun valueOrDefault(value: String?, default: RedirectionView = PORTFOLIO): RedirectionView =
            try {
                // A null value matches none of these branches, so it also yields the default.
                when {
                    value.equals("user#portfolio", true) -> SETTINGS
                    value.equals("user#open-positions", true) -> POSITIONS
                    value.equals("user#trade-history", true) -> HISTORY
                    value.equals("live-followers", true) -> THI
                    value.equals("open-positions", true) -> THI_POSITIONS
                    value.equals("updates", true) -> SOCIAL_UPDATES
                    value.equals("comments", true) -> SOCIAL_COMMENTS
                    value.equals("ratings", true) -> SOCIAL_RATING
                    else -> default
                }
            } catch (ex: Throwable) {
                default
            }
    }
}
