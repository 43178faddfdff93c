/*
 * Converts broker API responses into Broker domain objects. Most fields are copied straight
 * across. hasAgreement and hasBrokerNumber are false only for three BrokerId values, and
 * directlyIntegrated and fullRefund are true only for two of those same values. tradingFX is
 * always true, and CFD and MetaTrader 4 support come from product and platform codes.
 */
package com.privitec.app.feature.register.domain

import com.privitec.app.feature.register.data.entity.BrokerResponse
import com.privitec.model.BrokerId

/**
 * Maps each element in order, so the output has the same size as the input, and an empty list
 * gives an empty list.
 */
fun List<BrokerResponse>.toBrokers(): List<Broker> = this.map { it.toBroker() }

fun BrokerResponse.toBroker(): Broker {

    val brokerId = this.id

    // An id equal to BrokerId.SETBROKER.value gets no agreement and no broker number, but it is
    // neither directly integrated nor fully refunded. supportsMT4 is also true for any platform
    // when formalName matches one fixed name, ignoring case.
    return Broker(
        id = brokerId,
        formalName = this.formalName,
        shortName = this.shortName,
        description = this.description,
        hasAgreement = brokerId != BrokerId.AAAFX.value
                && brokerId != BrokerId.AAAFxInternational.value
                && brokerId != BrokerId.SETBROKER.value,
        hasBrokerNumber = brokerId != BrokerId.AAAFX.value
                && brokerId != BrokerId.AAAFxInternational.value
                && brokerId != BrokerId.SETBROKER.value,
        averageCommission = this.averageCommission,
        maximumLeverage = this.maxLeverage,
        regulatedEU = this.regulatedEU,
        regulatedUS = this.regulatedUS,
        regulatedOther = this.regulatedOffshore,
        tradingFX = true,
        // product 0 is CFD
        tradingCFD = this.supportedTradingProducts.contains(0),
        // platform 4 is MetaTrader 4
        supportsMT4 = this.platform == 4 || "ava fx".equals(
            formalName,
            true
        ),
        supportsClassic = this.supportsClassic,
        supportsProfitSharing = this.supportsProfitSharing,
        directlyIntegrated = brokerId == BrokerId.AAAFX.value || brokerId == BrokerId.AAAFxInternational.value,
        fullRefund = brokerId == BrokerId.AAAFX.value || brokerId == BrokerId.AAAFxInternational.value
    )
}
