/*
 * Outcome of a filter step: the updated BrokerFilters, or the Throwable that made it fail.
 */
package com.privitec.app.feature.register.brokers.domain

sealed class BrokersFilterResult {
    class FilteredBrokers(val brokerFilters: BrokerFilters) : BrokersFilterResult()
    class Error(val error: Throwable) : BrokersFilterResult()
}
