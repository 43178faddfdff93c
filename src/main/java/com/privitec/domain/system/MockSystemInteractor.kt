/*
 * Reports a single connected state and never calls either message supplier.
 */
package com.privitec.domain.system

import io.reactivex.Observable

class MockSystemInteractor : SystemInteractor {
    override fun internetConnectivity(
        connectedMessage: () -> String?,
        disconnectedMessage: () -> String?
    ): Observable<Boolean> = Observable.just(true)
}
