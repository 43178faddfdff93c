/*
 * Converts notification-preference and device-registration responses from the network model into
 * domain objects, and converts domain preferences back into update requests. Media, ids and
 * categories that resolve to UNKNOWN are filtered out on the way in. Supported media are kept in a
 * map keyed by medium. Outgoing requests are flattened to one per notification and medium pair.
 */
package com.privitec.data.notifications

import com.privitec.model.Medium
import com.privitec.model.MediumRegistered
import com.privitec.model.NotificationCategory
import com.privitec.model.NotificationId
import com.privitec.model.NotificationPreferences
import com.privitec.model.SupportedMedium
import com.privitec.net.model.MediumRegisteredResponse
import com.privitec.net.model.NotificationPreferencesResponse
import com.privitec.net.model.SupportedMediumResponse
import com.privitec.net.model.UpdateNotificationPreferencesRequest

/**
 * Repeats the single-item mapping below for each element, then removes preferences whose category
 * or id is UNKNOWN.
 */
fun List<NotificationPreferencesResponse>.toNotificationsPreferences(): List<NotificationPreferences> {
    return map {
        val id = NotificationId.valueOrDefault(it.id)
        val category = NotificationCategory.valueOrDefault(it.category)
        val supportedMediums = it.supportedMediums
            .map { supportedMediumResponse -> supportedMediumResponse.toSupportedMedium() }
            .filter { supportedMedium -> supportedMedium.medium != Medium.UNKNOWN }
            .associateBy { supportedMedium -> supportedMedium.medium }
        NotificationPreferences(id, category, supportedMediums)
    }.filter { it.category != NotificationCategory.UNKNOWN && it.id != NotificationId.UNKNOWN }
}

fun NotificationPreferencesResponse.toNotificationPreferences(): NotificationPreferences {
    val id = NotificationId.valueOrDefault(id)
    val category = NotificationCategory.valueOrDefault(category)
    // Unlike the list version, this result is not filtered, so an UNKNOWN id or category is
    // returned as it is.
    val supportedMediums = supportedMediums
        .map { supportedMediumResponse -> supportedMediumResponse.toSupportedMedium() }
        .filter { supportedMedium -> supportedMedium.medium != Medium.UNKNOWN }
        .associateBy { supportedMedium -> supportedMedium.medium }
    return NotificationPreferences(id, category, supportedMediums)
}

fun List<SupportedMediumResponse>.toSupportedMediums(): List<SupportedMedium> {
    return map { it.toSupportedMedium() }
        .filter { it.medium != Medium.UNKNOWN }
}

fun SupportedMediumResponse.toSupportedMedium(): SupportedMedium {
    return SupportedMedium(Medium.valueOrDefault(medium), enabled, readOnly)
}

/**
 * Builds one request per supported medium of each preference; for example, two preferences with
 * three media and one medium give four requests.
 */
fun List<NotificationPreferences>.toUpdateNotificationsPreferencesRequest(): List<UpdateNotificationPreferencesRequest> {
    return this.filter { it.id != NotificationId.UNKNOWN }
        .flatMap { preferences ->
            preferences.supportedMediums.values.map {
                UpdateNotificationPreferencesRequest(it.enabled, it.medium.name, preferences.id.getValue())
            }
        }
}

fun SupportedMedium.toUpdateNotificationPreferencesRequest(notificationId: NotificationId): UpdateNotificationPreferencesRequest {
    return UpdateNotificationPreferencesRequest(this.enabled, this.medium.name, notificationId.getValue())
}

fun List<MediumRegisteredResponse>.toMediumsRegistered(): List<MediumRegistered> {
    // A null identifier becomes an empty string, and enabled and registered are copied unchanged.
    return map { MediumRegistered(it.identifier ?: "", it.enabled, it.registered) }
}

fun MediumRegisteredResponse.toMediumRegistered(): MediumRegistered {
    return MediumRegistered(identifier ?: "", enabled, registered)
}
