/*
 * Turns a close action into the matching repository call, run on the IO scheduler, and wraps the
 * returned message or any error into a result.
 */
package com.privitec.app.feature.trades.domain

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class TradesOldInteractor @Inject constructor(
    private val tradesRepository: TradesRepository
) {

    fun closeTrade(action: CloseTradeAction): Single<CloseTradeResult> {
        return Single.just(action)
            .subscribeOn(Schedulers.io())
            .flatMap {
                when (it) {
                    is CloseTradeAction.One -> tradesRepository.close(it.ticket)
                    is CloseTradeAction.Trader -> tradesRepository.close(it.positions, it.traderId.id)
                    is CloseTradeAction.All -> tradesRepository.close(it.positions)
                }
            }
            .map<CloseTradeResult> { CloseTradeResult.Success(it) }
            .onErrorReturn { CloseTradeResult.Error(it) }
    }
}
