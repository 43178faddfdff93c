/*
 * Pricing plans, each with a numeric id, passed into CreateLive.
 */
package com.privitec.app.feature.register.createlive.domain

enum class PricingScheme(val id: Int) {
    CLASSIC(1),
    PROFIT_SHARING(4)
}
