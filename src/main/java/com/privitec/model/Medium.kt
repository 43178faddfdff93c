/*
 * Lists the delivery channels for notifications; valueOrDefault parses text regardless of case and
 * falls back to a default.
 */
package com.privitec.model

enum class Medium {
    PUSH,
    EMAIL,
    SMS,
    UNKNOWN;

    companion object {
        @JvmStatic
        fun valueOrDefault(value: String?, medium: Medium = UNKNOWN): Medium {
            return value?.let {
                // A name that matches no constant, such as "fax", makes valueOf throw, and the
                // catch returns the fallback.
                try {
                    valueOf(it.toUpperCase()) ?: medium
                } catch (e: Throwable) {
                    medium
                }
            } ?: medium
        }
    }
}
