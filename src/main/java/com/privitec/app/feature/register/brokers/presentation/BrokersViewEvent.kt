/*
 * Lists the inputs the brokers screen sends to its view model: picking a broker, pressing
 * continue, and the filter actions. Filter events are grouped in their own sealed subtype, so they
 * can be matched as one family apart from selection and continue.
 */
package com.privitec.app.feature.register.brokers.presentation

import com.privitec.app.feature.base.ViewEvent

sealed class BrokersViewEvent: ViewEvent {

    class BrokerSelectedEvent(val brokerId: Int): BrokersViewEvent()

    object ContinueButtonEvent : BrokersViewEvent()

    /**
     * Load and the two pricing choices, Classic and PerformanceFee, carry no value. Every other
     * filter carries the new value of a single control.
     */
    sealed class FilterViewEvent: BrokersViewEvent() {
        object Load: FilterViewEvent()
        object Classic : FilterViewEvent()
        object PerformanceFee: FilterViewEvent()

        /**
         * These three carry integer values, for commission, maximum leverage and minimum deposit.
         */
        class Commission(val value: Int): FilterViewEvent()
        class MaximumLeverage(val value: Int): FilterViewEvent()
        class MinimumDeposit(val value: Int): FilterViewEvent()
        /**
         * Each of these carries the new on or off state of one yes/no filter.
         */
        class CompatibleWithZTP(val value: Boolean): FilterViewEvent()
        class CompatibleWithMT4(val value: Boolean): FilterViewEvent()
        class CompatibleWithOther(val value: Boolean): FilterViewEvent()
        class RegulatedInUS(val value: Boolean): FilterViewEvent()
        class RegulatedInEU(val value: Boolean): FilterViewEvent()
        class RegulatedInOther(val value: Boolean): FilterViewEvent()
        class TradingFx(val value: Boolean): FilterViewEvent()
        class TradingCFD(val value: Boolean): FilterViewEvent()
        class TradingMicroLots(val value: Boolean): FilterViewEvent()
        class TradingCryptos(val value: Boolean): FilterViewEvent()
        class FullRefund(val value: Boolean): FilterViewEvent()
        class DirectlyIntegrated(val value: Boolean): FilterViewEvent()
        class BonusOffers(val value: Boolean): FilterViewEvent()
        class AutoPay(val value: Boolean): FilterViewEvent()
    }
}
