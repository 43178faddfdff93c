/*
 * Holds a broker's names, commission, leverage, regulation regions and capability flags as
 * read-only values; toBroker in this package sets every field from a BrokerResponse.
 */
package com.privitec.app.feature.register.domain

class Broker(
    val id: Int,
    val formalName: String,
    val shortName: String,
    val description: String,
    val hasAgreement: Boolean,
    val hasBrokerNumber: Boolean,
    val averageCommission: Double,
    val maximumLeverage: Int,
    val regulatedEU: Boolean,
    val regulatedUS: Boolean,
    val regulatedOther: Boolean,
    val tradingFX: Boolean,
    val tradingCFD: Boolean,
    val supportsMT4: Boolean,
    val supportsProfitSharing: Boolean,
    val supportsClassic: Boolean,
    val directlyIntegrated: Boolean,
    val fullRefund: Boolean
)
