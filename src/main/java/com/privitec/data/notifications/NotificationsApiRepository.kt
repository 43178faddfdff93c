/*
 * Implements the notifications repository on top of the remote Api, wrapping each operation in an
 * Rx Completable or Single that sends the Authenticator's current authorisation with a request
 * model. Device (medium) operations pass tokens and account ids through unchanged. The two
 * preference methods convert between network and domain models, dropping any entry whose id,
 * category or medium resolves to UNKNOWN. Every chain logs failures with Timber as a warning and
 * still passes the error on to the subscriber.
 */
package com.privitec.data.notifications

import com.privitec.model.Medium
import com.privitec.model.MediumRegistered
import com.privitec.model.NotificationCategory
import com.privitec.model.NotificationId
import com.privitec.model.NotificationPreferences
import com.privitec.model.SupportedMedium
import com.privitec.net.Api
import com.privitec.net.auth.Authenticator
import com.privitec.net.model.MediumDisableRequest
import com.privitec.net.model.MediumEnableRequest
import com.privitec.net.model.MediumRegisterRequest
import com.privitec.net.model.MediumUnregisterRequest
import com.privitec.net.model.MediumUpdateRequest
import com.privitec.net.model.UpdateNotificationPreferencesRequest

import io.reactivex.Completable
import io.reactivex.Single

import timber.log.Timber

internal class NotificationsApiRepository(
    val api: Api,
    val authenticator: Authenticator
) : NotificationsRepository {

    /**
     * Asks the server to replace the old token with the new one. The authorisation is read when
     * this method builds the Completable, not when it is subscribed to, and the same holds for the
     * other direct Api calls below.
     */
    override fun updateDeviceToken(oldDeviceToken: String, newDeviceToken: String): Completable {
        return api.updateMedium(
            authenticator.authorisation,
            MediumUpdateRequest(oldDeviceToken, newDeviceToken)
        )
            .doOnError { Timber.w(it) }
    }

    /**
     * Registers the token for the given recipient ids in a single request; the list is forwarded
     * as given, including when it is empty.
     */
    override fun registerDevice(deviceToken: String, accounts: List<Int>): Completable {
        return api.registerMedium(
            authenticator.authorisation,
            MediumRegisterRequest(
                mediumIdentifier = deviceToken,
                recipientIds = accounts
            )
        )
            .doOnError { Timber.w(it) }
    }

    override fun enableDeviceNotifications(deviceToken: String): Completable {
        return api.enableMedium(
            authenticator.authorisation,
            MediumEnableRequest(deviceToken)
        )
            .doOnError { Timber.w(it) }
    }

    override fun disableDeviceNotifications(deviceToken: String): Completable {
        return api.disableMedium(
            authenticator.authorisation,
            MediumDisableRequest(deviceToken)
        )
            .doOnError { Timber.w(it) }
    }

    override fun unRegisterDevice(deviceToken: String, accounts: List<Int>): Completable {
        return api.unregisterMedium(
            authenticator.authorisation,
            MediumUnregisterRequest(deviceToken, accounts)
        )
            .doOnError { Timber.w(it) }
    }

    /**
     * A null identifier becomes an empty string through orEmpty, so the entry is kept rather than
     * dropped. The enabled and registered values are copied unchanged.
     */
    override fun getRegisteredDevices(): Single<List<MediumRegistered>> {
        return api.getRegisteredMediums(authenticator.authorisation)
            .map { list ->
                list.map { MediumRegistered(it.identifier.orEmpty(), it.enabled, it.registered) }
            }
            .doOnError { Timber.w(it) }
    }

    /**
     * A preference survives only if both its id and its category are known. For example, three
     * entries where one has an unknown category yield two.
     */
    override fun getNotificationsPreferences(): Single<List<NotificationPreferences>> {
        return api.notificationsPreferences(authenticator.authorisation)
            .map { list ->
                list.map { notification ->
                    NotificationPreferences(
                        id = NotificationId.valueOrDefault(notification.id),
                        category = NotificationCategory.valueOrDefault(notification.category),
                        supportedMediums = notification.supportedMediums
                            .map {
                                // Mediums that map to UNKNOWN are filtered out before associateBy
                                // builds a map keyed by medium. If two entries share a medium, the
                                // later one wins.
                                SupportedMedium(
                                    medium = Medium.valueOrDefault(it.medium),
                                    enabled = it.enabled,
                                    readOnly = it.readOnly
                                )
                            }
                            .filter { it.medium != Medium.UNKNOWN }
                            .associateBy { it.medium }
                    )
                }
                    .filter { it.category != NotificationCategory.UNKNOWN && it.id != NotificationId.UNKNOWN }
            }
            .doOnError { Timber.w(it) }
    }

    /**
     * Flattens the preferences into one request per supported medium. For example, preferences
     * with 2 and 1 mediums produce 3 requests, sent in one call. Only an unknown id is skipped
     * here; category is not checked. An empty list still sends a call with an empty list.
     */
    override fun updateNotificationsPreferences(newPreferences: List<NotificationPreferences>): Completable {
        return Single.just(newPreferences)
            .map { list ->
                list
                    .filter { it.id != NotificationId.UNKNOWN }
                    .flatMap { notification ->
                        notification.supportedMediums.values.map {
                            UpdateNotificationPreferencesRequest(
                                enabled = it.enabled,
                                transmissionType = it.medium.name,
                                notificationTypeId = notification.id.getValue()
                            )
                        }
                    }
            }
            .flatMapCompletable {
                // This authorisation is read inside flatMapCompletable, so it is taken at
                // subscription time.
                api.updateNotificationsPreferences(authenticator.authorisation, it)
            }
            .doOnError { Timber.w(it) }
    }
}
