/*
 * Forwards an install-attribution parameter string to the attributions repository and returns its
 * Single, subscribed on the injected scheduler so the repository call starts there rather than on
 * the caller's thread.
 */
package com.privitec.domain.attributions

import com.privitec.data.attributions.AttributionsRepository
import io.reactivex.Scheduler
import io.reactivex.Single

class AttributionsInteractor(
    val attributionsRepository: AttributionsRepository,
    val scheduler: Scheduler
) {

    fun sendInstallationFromAdvertisingParams(params: String): Single<String> =
        attributionsRepository.applicationInstalled(params).subscribeOn(scheduler)
}
