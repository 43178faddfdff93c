/*
 * Connectivity stream contract; the message suppliers default to null, which means no message is
 * shown.
 */
package com.privitec.domain.system

import io.reactivex.Observable

interface SystemInteractor {
    fun internetConnectivity(
        connectedMessage: () -> String? = { null },
        disconnectedMessage: () -> String? = { null }
    ): Observable<Boolean>
}
