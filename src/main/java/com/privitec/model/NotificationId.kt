/*
 * Gives each notification type a fixed integer code that is separate from enum order.
 * valueOrDefault turns an incoming code into a constant by searching all values in order. It
 * returns the supplied fallback, UNKNOWN unless another is given, when the code is null or matches
 * no constant.
 */
package com.privitec.model

enum class NotificationId(private val value: Int) {
    LIVE_FOLLOWER(1),
    RATING_COMMENT(2),
    UPDATED_YOUR_PORTFOLIO_SETTINGS(3),
    PROVIDER_MESSAGE(5),
    WORST_TRADE(150),
    DOLLAR_SIGN_REMOVED(151),
    AVERAGE_TRADING_TIME(152),
    PROVIDER_ACCOUNT_DISCONNECTED(153),
    FEATURES(201),
    DAILY_ACCOUNT_STATEMENT(400),
    WEEKLY_ACCOUNT_STATEMENT(401),
    ADD_TRADE(600),
    CLOSE_TRADE(601),
    UPDATED_ON_RECOMMENDED_SETTINGS(900),

    // Social notification block
    PROVIDER_STATUS_UPDATE(160),
    PROVIDER_REQUEST_UPDATE(161),
    PROVIDER_COMMENT(162),
    PROVIDER_LIKE_COMMENT(163),
    PROVIDER_RATING(164),

    PROVIDER_STATUS_UPDATE_REPLY(165),
    PROVIDER_COMMENT_REPLY_TO_USER(166),
    PROVIDER_LIKE_STATUS_UPDATE(167),
    PROVIDER_COMMENT_REPLY_TO_PROVIDER(168),

    // Triggers
    MARGIN_CALL(901),
    STOP_OUT(902),
    /**
     * Code -1 matches this constant, so valueOrDefault(-1) returns UNKNOWN whatever fallback is
     * passed.
     */
    UNKNOWN(-1);

    /**
     * Exposes the private code; fromInt compares each constant's code through this method.
     */
    fun getValue(): Int {
        return value
    }

    companion object {
        @JvmStatic
        fun valueOrDefault(value: Int?, id: NotificationId = UNKNOWN): NotificationId {
            return value?.let {
                try {
                    value.toInt()
                    // For a code such as 4, first finds no match and throws
                    // NoSuchElementException, which the catch below turns into the fallback.
                    fromInt(it) ?: id
                } catch (e: Throwable) {
                    id
                }
            } ?: id
        }

        @JvmStatic
        private fun fromInt(value: Int) = NotificationId.values().first { it.getValue() == value }
    }
}
