package com.privitec.model

/**
 * Availability of a combo to be followed.
 */
enum class CombosAvailability {

    /**
     * The combo is available to follow
     */
    AVAILABLE,

    /**
     * The equity is not enough to follow this combo
     */
    INSUFFICIENT_EQUITY,

    /**
     * The combo is already followed
     */
    ALREADY_FOLLOWED,

    /**
     * The combo availability is not known
     */
    UNKNOWN;

    companion object {

        @JvmStatic
        fun valueOrDefault(value: String?, default: CombosAvailability = UNKNOWN) : CombosAvailability =
            try {
                // A null value returns the default without a lookup, and names must match a
                // constant exactly, case included.
                value?.let { CombosAvailability.valueOf(it) } ?: default
            } catch (throwable: Throwable) {
                // An unknown name makes valueOf throw; that is caught here and the default
                // returned.
                default
            }
    }
}
