/*
 * Keeps notification preferences and this device's registration as shared streams: each is loaded
 * once from the repository, then followed by local edits pushed through a PublishProcessor. The
 * edit methods take the latest value, change it and emit it back, so subscribers see edits before
 * anything is saved. saveNotificationPreferences then sends the current device state and
 * preference list to the repository. Reads are wrapped in LceResult and the save in LseResult,
 * with errors emitted as Error items.
 */
package com.privitec.domain.notifications

import com.jakewharton.rx.replayingShare
import com.privitec.data.notifications.NotificationsRepository
import com.privitec.domain.LceResult
import com.privitec.domain.LseResult
import com.privitec.model.Medium
import com.privitec.model.MediumRegistered
import com.privitec.model.NotificationId
import com.privitec.model.NotificationPreferences
import com.privitec.util.LocalPreferences
import com.privitec.util.NotificationManager
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.processors.PublishProcessor

class NotificationsInteractor(
    private val notificationManager: NotificationManager,
    private val localPreferences: LocalPreferences,
    private val notificationsRepository: NotificationsRepository,
    private val scheduler: Scheduler
) {
    private val notificationPreferencesProcessor: PublishProcessor<List<NotificationPreferences>> = PublishProcessor.create()
    /**
     * replayingShare shares one upstream subscription and replays the most recent list to each new
     * subscriber, so firstOrError in the edit and save methods reads the latest emitted list.
     */
    private val notificationPreferences: Flowable<List<NotificationPreferences>> =
        notificationsRepository.getNotificationsPreferences()
            .subscribeOn(scheduler)
            .toFlowable()
            .mergeWith(notificationPreferencesProcessor)
            .replayingShare()

    private val mediumRegisteredProcessor: PublishProcessor<MediumRegistered> = PublishProcessor.create()
    /**
     * The device whose identifier equals the stored registration id is picked; if none matches,
     * first throws and registeredDevice emits LceResult.Error.
     */
    private val mediumRegistered: Flowable<MediumRegistered> =
        notificationsRepository.getRegisteredDevices()
            .subscribeOn(scheduler)
            .map { registeredDevices ->
                registeredDevices.first { it.identifier == localPreferences.registrationId }
            }
            .toFlowable()
            .mergeWith(mediumRegisteredProcessor)
            .replayingShare()

    /**
     * Loading comes before the first value; after an Error item the stream ends, since
     * onErrorReturn completes it.
     */
    fun notificationsPreferences(): Flowable<LceResult<List<NotificationPreferences>>> =
        notificationPreferences
            .map<LceResult<List<NotificationPreferences>>> { LceResult.Success(it) }
            .onErrorReturn { LceResult.Error(it) }
            .startWith(LceResult.Loading)

    fun registeredDevice(): Flowable<LceResult<MediumRegistered>> =
        mediumRegistered
            .map<LceResult<MediumRegistered>> { registeredDevice -> LceResult.Success(registeredDevice) }
            .onErrorReturn { LceResult.Error(it) }
            .startWith(LceResult.Loading)

    /**
     * listOfNotNull lets flatMapIterable skip lists without an entry for the id, so nothing is
     * emitted for them.
     */
    fun notificationSupportedMediums(notificationId: NotificationId): Flowable<NotificationPreferences> =
        notificationPreferences
            .flatMapIterable { preferences ->
                listOfNotNull(preferences.firstOrNull { it.id == notificationId })
            }

    /**
     * An unknown id or unsupported medium leaves the list unchanged, but it is still re-emitted;
     * nothing reaches the repository until saveNotificationPreferences.
     */
    fun editNotificationsPreferences(
        notificationId: NotificationId,
        medium: Medium,
        value: Boolean
    ): Completable =
        notificationPreferences
            .firstOrError()
            .map { preferences ->
                preferences
                    .firstOrNull { it.id == notificationId }
                    ?.let { notificationPreferences ->
                        notificationPreferences
                            .supportedMediums[medium]
                            ?.let { mediumState ->
                                mediumState.enabled = value
                            }
                    }
                // the same list, now changed in place, is emitted again
                preferences
            }
            .doOnSuccess(notificationPreferencesProcessor::onNext)
            .ignoreElement()

    /**
     * Emits a copy with enabled flipped, so two calls restore the value: true becomes false, then
     * true again.
     */
    fun editDeviceActivationState(): Completable =
        mediumRegistered
            .firstOrError()
            .map { it.copy(enabled = !it.enabled) }
            .doOnSuccess(mediumRegisteredProcessor::onNext)
            .ignoreElement()

    /**
     * zip runs both requests in parallel and succeeds only when both complete; the combined result
     * is always Success, and a failure in either becomes LseResult.Error after Loading.
     */
    fun saveNotificationPreferences(): Flowable<LseResult> =
        Single.zip(
            mediumRegistered
                .firstOrError()
                .flatMap {
                    // The device's enabled flag picks the enable or disable call, both keyed by
                    // the stored registration id.
                    when (it.enabled) {
                        true -> {
                            notificationsRepository
                                .enableDeviceNotifications(localPreferences.registrationId)
                                .subscribeOn(scheduler)
                                .toSingleDefault(LseResult.Success)
                        }
                        else -> {
                            notificationsRepository
                                .disableDeviceNotifications(localPreferences.registrationId)
                                .subscribeOn(scheduler)
                                .toSingleDefault(LseResult.Success)
                        }
                    }
                },

            notificationPreferences
                .firstOrError()
                .flatMap {
                    notificationsRepository.updateNotificationsPreferences(it)
                        .subscribeOn(scheduler)
                        .toSingleDefault(LseResult.Success)
                },

            BiFunction<LseResult, LseResult, LseResult> { _, _ ->
                LseResult.Success
            }
        )
            .toFlowable()
            .onErrorReturn { LseResult.Error(it) }
            .startWith(LseResult.Loading)

    /**
     * Single.just reads the OS setting when this method is called, not on subscription, and emits
     * that one value.
     */
    fun notificationsOsActivationState():Flowable<Boolean> = Single.just(notificationManager.getDeviceNotificationsEnabled()).toFlowable()
}
