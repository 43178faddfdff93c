/*
 * Reports an application install by wrapping the params string in a request to the API.
 */
package com.privitec.data.attributions

import com.privitec.net.Api
import com.privitec.net.model.ParamsFromMobileRequest

import io.reactivex.Single

class AttributionsDataRepository(
    val api: Api
) : AttributionsRepository {
    override fun applicationInstalled(params: String): Single<String> {
        // A failure is turned into its message text, so errors never reach subscribers; a null
        // message becomes "null".
        return api.applicationInstalled(ParamsFromMobileRequest(params))
            .onErrorReturn { it.message.toString() }
    }
}
