/*
 * Sends the given string as a FundOptionsRequest and maps the reply to LceResult.Success and any
 * error to LceResult.Error, so subscribers get errors as values, not failures.
 */
package com.privitec.app.feature.fund.data.entity

import com.privitec.domain.LceResult

import io.reactivex.Single

import javax.inject.Inject

class FundOptionsDataRepository @Inject constructor(private val priviTecOldApiAAAfx: PriviTecOldApiAAAfx) {

    fun fundOptions(data: String): Single<LceResult<FundOptionsResponse>> {
        return priviTecOldApiAAAfx.fundOptions(FundOptionsRequest(data))
            .map<LceResult<FundOptionsResponse>> { LceResult.Success(it) }
            .onErrorReturn { LceResult.Error(it) }
    }
}
