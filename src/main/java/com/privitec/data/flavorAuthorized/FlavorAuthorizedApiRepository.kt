/*
 * Fetches a broker by id from the Api, passing the Authenticator's current authorisation with each
 * request, and maps the response to a Broker.
 */
package com.privitec.data.flavorAuthorized

import com.privitec.model.Broker
import com.privitec.net.Api
import com.privitec.net.auth.Authenticator
import com.privitec.net.model.BrokerResponse
import com.privitec.util.rx.ExponentialBackoffTransformer
import io.reactivex.Single
import timber.log.Timber

internal class FlavorAuthorizedApiRepository(
        val api: Api,
        val authenticator: Authenticator
) : FlavorAuthorizedRepository {

    override fun getBroker(brokerId: Int): Single<Broker> {
        // Errors from the call are logged before ExponentialBackoffTransformer is applied.
        return api.broker(authenticator.authorisation, brokerId)
                .doOnError(Timber::w)
                .compose(ExponentialBackoffTransformer())
                .map(BrokerResponse::toBroker)
    }
}
