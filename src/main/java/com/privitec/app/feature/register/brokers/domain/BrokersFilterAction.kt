/*
 * Closed set of filter inputs, so a when over them can be exhaustive. Load asks for the initial
 * list, and every other subclass carries one changed filter value.
 */
package com.privitec.app.feature.register.brokers.domain

sealed class BrokersFilterAction {
    object Load: BrokersFilterAction()

    /**
     * The fully qualified type name is needed because this nested class is itself named
     * PricingScheme and would shadow the domain type.
     */
    class PricingScheme(val pricingScheme: com.privitec.app.feature.register.createlive.domain.PricingScheme): BrokersFilterAction()

    /**
     * Integer values for the three numeric filters; Commission carries an Int, while
     * BrokerFilters.commission is a Double.
     */
    class Commission(val value: Int): BrokersFilterAction()
    class MaximumLeverage(val value: Int): BrokersFilterAction()
    class MinimumDeposit(val value: Int): BrokersFilterAction()

    /**
     * Each Boolean subclass carries the new on or off state of one filter.
     */
    class CompatibleWithZTP(val value: Boolean): BrokersFilterAction()
    class CompatibleWithMT4(val value: Boolean): BrokersFilterAction()
    class CompatibleWithOther(val value: Boolean): BrokersFilterAction()

    class RegulatedInUS(val value: Boolean): BrokersFilterAction()
    class RegulatedInEU(val value: Boolean): BrokersFilterAction()
    class RegulatedInOther(val value: Boolean): BrokersFilterAction()

    class TradingFX(val value: Boolean): BrokersFilterAction()
    class TradingCFD(val value: Boolean): BrokersFilterAction()
    class TradingMicroLots(val value: Boolean): BrokersFilterAction()
    class TradingCryptos(val value: Boolean): BrokersFilterAction()

    class FullRefund(val value: Boolean): BrokersFilterAction()
    class DirectlyIntegrated(val value: Boolean): BrokersFilterAction()
    class BonusOffers(val value: Boolean): BrokersFilterAction()
    class AutoPay(val value: Boolean): BrokersFilterAction()
}
