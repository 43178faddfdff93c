/*
 * Contract for reporting an application install and receiving a string reply.
 */
package com.privitec.data.attributions

import io.reactivex.Single

interface AttributionsRepository {
    fun applicationInstalled(params: String): Single<String>
}
