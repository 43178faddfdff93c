/*
 * Mutable holder for the broker filter state and the current filtered broker list. The three
 * numeric properties scale the value in their setters, while their getters return the stored,
 * already scaled value.
 */
package com.privitec.app.feature.register.brokers.domain

import com.privitec.app.feature.register.createlive.domain.PricingScheme
import com.privitec.app.feature.register.domain.Broker

class BrokerFilters(
    var filteredBrokers: List<Broker>,
    var selectedBrokerId: Int,
    var pricingScheme: PricingScheme,
    var supportsMT4: Boolean,
    var regulatedUS: Boolean,
    var regulatedEU: Boolean,
    var regulatedOther: Boolean,
    var tradingFX: Boolean,
    var tradingCFD: Boolean,
    var directlyIntegrated: Boolean,
    var fullRefund: Boolean
) {

    private var _commission = 2.0

    /**
     * Divide by 10
     */
    var commission
        get() = _commission
        set(value) {
            // The getter does not undo the scaling: assigning 25.0 stores 2.5, and writing back a
            // value that was read divides it again.
            _commission = value / 10.0
        }

    private var _maximumLeverage: Int = 1000

    /**
     * Multiply by 50
     */
    var maximumLeverage
        get() = _maximumLeverage
        set(value) {
            // Assigning 20 stores 1000, which is the default.
            _maximumLeverage = value * 50
        }

    private var _minimumDeposit: Int = 3000

    /**
     * Multiply by 100
     */
    var minimumDeposit
        get() = _minimumDeposit
        set(value) {
            // Assigning 30 stores 3000, which is the default.
            _minimumDeposit = value * 100
        }
}
