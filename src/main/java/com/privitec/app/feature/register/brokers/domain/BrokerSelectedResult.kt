/*
 * Outcomes of broker selection: a chosen broker id, deselection, or the form becoming valid or
 * invalid.
 */
package com.privitec.app.feature.register.brokers.domain

sealed class BrokerSelectedResult {
    class BrokerSelected(val brokerId: Int) : BrokerSelectedResult()
    object BrokerUnselected : BrokerSelectedResult()
    object FormValid : BrokerSelectedResult()
    object FormInvalid : BrokerSelectedResult()
}
