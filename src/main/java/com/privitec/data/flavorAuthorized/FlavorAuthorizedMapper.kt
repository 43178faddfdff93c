/*
 * Maps a BrokerResponse to a Broker carrying only its depositFundsUrl.
 */
package com.privitec.data.flavorAuthorized

import com.privitec.model.Broker
import com.privitec.net.model.BrokerResponse

internal fun BrokerResponse.toBroker(): Broker {
    return Broker(
            depositFundsUrl = depositFundsUrl
    )
}
