/*
 * Declares one Retrofit call that fetches the broker list, asking for JSON through the rtype
 * query.
 */
package com.privitec.app.net

import com.privitec.app.feature.register.data.entity.BrokerResponse

import io.reactivex.Single

import retrofit2.http.GET

interface PriviTecOldApi {

    @GET("$GET_BROKERS?rtype=json")
    fun brokers(): Single<List<BrokerResponse>>

}
