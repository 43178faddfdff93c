/*
 * Carries one provider's trading settings for a single currency as one immutable value.
 */
package com.privitec.net.model

/**
 * Only the two trailing-stop fields are nullable; every other setting must be supplied.
 */
data class CurrencySettingsRequest(val providerId: Int, val currencyId: Int, val operationRestriction: String,
                                   val lotsField: Double, val maxTrades: Int, val maxLots: Double, val flip: Boolean,
                                   val stopPips: Int, val safestStop: Boolean, val safestLimit: Boolean,
                                   val limitPips: Int, val offsetPips: Int, val pipsSpacing: Int,
                                   val trailingStopPips:Int?, val trailingStopConditionPips:Int?

)
