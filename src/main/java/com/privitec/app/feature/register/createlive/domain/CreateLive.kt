/*
 * Mutable holder for the create-live form: inputs, validity, broker ID and pricing scheme.
 */
package com.privitec.app.feature.register.createlive.domain

class CreateLive(
        var brokerNumber: String,
        var acceptAgreement: Boolean,
        var alreadyAccount: Boolean,
        var isValid: Boolean,
        var brokerId: Int,
        var pricingScheme: PricingScheme
)
