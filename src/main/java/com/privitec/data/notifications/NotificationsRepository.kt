/*
 * Declares the reactive contract for reading and saving notification preferences and for managing
 * device registration. Reads return Single, while writes return Completable, which only signals
 * completion or an error.
 */
package com.privitec.data.notifications

import com.privitec.model.MediumRegistered
import com.privitec.model.NotificationPreferences
import io.reactivex.Completable
import io.reactivex.Single

interface NotificationsRepository {

    fun getNotificationsPreferences(): Single<List<NotificationPreferences>>
    /**
     * Takes the full domain list, which toUpdateNotificationsPreferencesRequest in the mapper can
     * turn into per-medium requests.
     */
    fun updateNotificationsPreferences(newPreferences: List<NotificationPreferences>): Completable

    fun registerDevice(deviceToken: String, accounts: List<Int>): Completable
    fun unRegisterDevice(deviceToken: String, accounts: List<Int>): Completable
    fun updateDeviceToken(oldDeviceToken: String, newDeviceToken: String): Completable
    fun enableDeviceNotifications(deviceToken: String): Completable
    fun disableDeviceNotifications(deviceToken: String): Completable

    fun getRegisteredDevices(): Single<List<MediumRegistered>>
}
