/*
 * One parsed push payload; numeric fields hold -1 when absent.
 */
package com.privitec.core.util.push

data class PushDataModel(
    val notificationTypeId: String,
    val providerId: Int,
    val view: RedirectionView,
    val title: String?,
    val body: String,
    val zuluAccountId: Int,
    val eventId: Int
)
