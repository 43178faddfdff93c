package com.privitec.app.feature.notifications

import com.privitec.data.notifications.NotificationsRepository
import com.privitec.domain.LseResult
import com.privitec.util.LocalPreferences

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * Both public flows turn errors into LseResult.Error instead of failing. Stored ids are read when
 * a method is called, not when its flow is subscribed. registerAndUpdateDeviceToken emits Success
 * only if the stored and new ids differ.
 */
class DeviceRegistrationInteractor(private val localPreferences: LocalPreferences,
                                   private val notificationsRepository: NotificationsRepository,
                                   private val scheduler: Scheduler) {

    /**
     * A blank registration id skips the remote call but still yields Success.
     */
    private fun registerDevice(copyAccounts: List<Int>): Flowable<LseResult> =
            Single.just(localPreferences.registrationId)
                    .filter { it.isNotBlank() }
                    .flatMapCompletable { notificationsRepository
                            .registerDevice(deviceToken = it, accounts = copyAccounts)
                            .subscribeOn(scheduler)
                    }
                    .toSingleDefault<LseResult>(LseResult.Success)
                    .toFlowable()

    /**
     * Runs only when both ids are non-blank; otherwise it reports Success without calling the
     * repository.
     */
    private fun updateDeviceToken(): Flowable<LseResult> =
            Single.just(Pair(localPreferences.registrationId, localPreferences.newRegistrationId))
                    .filter { (oldId, newId) -> oldId.isNotBlank() && newId.isNotBlank() }
                    .flatMapCompletable { (oldId, newId) ->
                        notificationsRepository.updateDeviceToken(oldDeviceToken = oldId, newDeviceToken = newId)
                                .subscribeOn(scheduler)
                    }
                    .toSingleDefault<LseResult>(LseResult.Success)
                    .toFlowable()

    /**
     * Register new device token on remote.
     * In-case registration has change update it's identifier.
     *
     * @param accounts A list of all account involved copy
     *
     * @return A flow that emit state [LseResult]
     */
    fun registerAndUpdateDeviceToken(accounts: List<Int>): Flowable<LseResult> =
            this.registerDevice(copyAccounts = accounts)
                    .filter { localPreferences.registrationId != localPreferences.newRegistrationId }
                    .concatMap { updateDeviceToken() }
                    .onErrorReturn { LseResult.Error(it) }
                    .startWith(LseResult.Loading)

    /**
     * Unregister a device, unregister it from the server to stop notifications from being sent to it.
     *
     * @param accounts A list of all account involved copy
     *
     * @return A flow that emit state [LseResult]
     */
    fun unregisterDevice(accounts: List<Int>): Flowable<LseResult> =
            notificationsRepository.unRegisterDevice(deviceToken = localPreferences.registrationId,
                    accounts = accounts)
                    .subscribeOn(scheduler)
                    .toSingleDefault<LseResult>(LseResult.Success)
                    .toFlowable()
                    .onErrorReturn { LseResult.Error(it) }
}
