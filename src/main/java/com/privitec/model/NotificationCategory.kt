/*
 * Sorts notifications into broad kinds; valueOrDefault turns a string into a category and returns
 * the given fallback, UNKNOWN by default, for null or unknown names.
 */
package com.privitec.model

enum class NotificationCategory {
    SOCIAL,
    NEW_FEATURES,
    ACCOUNT_STATEMENT,
    GENERIC,
    UNKNOWN;

    companion object {
        @JvmStatic
        fun valueOrDefault(
            value: String?,
            category: NotificationCategory = UNKNOWN
        ): NotificationCategory {
            return value?.let {
                // Matching is case-sensitive, unlike Medium: "social" throws here and gives the
                // fallback.
                try {
                    valueOf(it) ?: category
                } catch (e: Throwable) {
                    category
                }
            } ?: category
        }
    }
}
