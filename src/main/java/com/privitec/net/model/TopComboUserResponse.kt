/*
 * Two per-user booleans about a combo: canFollowComboPlus and following.
 */
package com.privitec.net.model

data class TopComboUserResponse(
    val canFollowComboPlus: Boolean,
    val following: Boolean
)
