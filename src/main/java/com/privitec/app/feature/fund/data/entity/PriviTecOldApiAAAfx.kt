/*
 * Retrofit interface whose one call POSTs a FundOptionsRequest as the JSON body to the
 * TransactionService endpoint and emits the decoded FundOptionsResponse once.
 */
package com.privitec.app.feature.fund.data.entity

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface PriviTecOldApiAAAfx {

    @POST("WebServices/TransactionService.asmx/EligibleForIDPEncrypted")
    fun fundOptions(@Body fundOptionsBody: FundOptionsRequest): Single<FundOptionsResponse>
}
