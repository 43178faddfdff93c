/*
 * Closes trades through ParserTrading, either one ticket, everything of one trader, or everything.
 * Each call runs on subscription, clears two memory-cache key prefixes only after success, and
 * goes through ExponentialBackoffTransformer.
 */
package com.privitec.app.feature.trades.data

import com.privitec.app.feature.trades.domain.TradesRepository
import com.privitec.controller.CacheController
import com.privitec.controller.parser.ParserTrading
import com.privitec.util.rx.ExponentialBackoffTransformer

import io.reactivex.Single

import javax.inject.Inject

/**
 * Selector passed as the second ParserTrading.close argument when positions is true; ORDERS is
 * sent otherwise.
 */
private const val POSITIONS = "F"

private const val ORDERS = "T"

class TradesDataRepository @Inject constructor() : TradesRepository {

    /**
     * Closes one ticket in mode "one"; a failed call leaves the cache untouched.
     */
    override fun close(ticket: String): Single<String> {
        return Single
            .fromCallable { ParserTrading.close("one", ticket, "0") }
            .doOnSuccess {
                CacheController.removeDataFromMemCacheStartingWith(CacheController.generateKey("uh"))
                CacheController.removeDataFromMemCacheStartingWith(CacheController.generateKey("uhc"))
            }
            .compose(ExponentialBackoffTransformer())
    }

    /**
     * Closes everything of one trader in mode "perprovider", sending traderId as decimal text, so
     * 42 becomes "42".
     */
    override fun close(positions: Boolean, traderId: Int): Single<String> {
        return Single
            .fromCallable {
                ParserTrading.close("perprovider", if(positions) POSITIONS else ORDERS, traderId.toString())
            }
            .doOnSuccess {
                CacheController.removeDataFromMemCacheStartingWith(CacheController.generateKey("uh"))
                CacheController.removeDataFromMemCacheStartingWith(CacheController.generateKey("uhc"))
            }
            .compose(ExponentialBackoffTransformer())
    }

    /**
     * Closes all positions or orders in mode "all", passing "-1" where a trader id would go.
     */
    override fun close(positions: Boolean): Single<String> {
        return Single
            .fromCallable { ParserTrading.close("all", if(positions) POSITIONS else ORDERS, "-1") }
            .doOnSuccess {
                CacheController.removeDataFromMemCacheStartingWith(CacheController.generateKey("uh"))
                CacheController.removeDataFromMemCacheStartingWith(CacheController.generateKey("uhc"))
            }
            .compose(ExponentialBackoffTransformer())
    }
}
