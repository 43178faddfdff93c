/*
 * Closing operations, each returning a message string; the interactor picks the overload.
 */
package com.privitec.app.feature.trades.domain

import io.reactivex.Single

interface TradesRepository {


    fun close(ticket: String): Single<String>
    fun close(positions: Boolean): Single<String>
    fun close(positions: Boolean, traderId: Int): Single<String>

}
