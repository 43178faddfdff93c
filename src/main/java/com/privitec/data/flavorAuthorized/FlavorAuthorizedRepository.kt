package com.privitec.data.flavorAuthorized

import com.privitec.model.Broker
import io.reactivex.Single

/**
 * Flavor methods class used to split all non-existing methods between flavors
 */
interface FlavorAuthorizedRepository {
    /**
     * Emits the Broker for brokerId once, or an error.
     */
    fun getBroker(brokerId: Int): Single<Broker>
}
