/*
 * Outcome of loading brokers: either the broker list or the error raised.
 */
package com.privitec.app.feature.register.brokers.domain

import com.privitec.app.feature.register.domain.Broker

sealed class BrokersResult {
    class Success(val brokers: List<Broker>) : BrokersResult()
    class Error(val error: Throwable) : BrokersResult()
}
