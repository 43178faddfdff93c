/*
 * Extracts the user's base currency symbol so later steps can show the fee with it.
 */
package com.privitec.app.feature.followTrader.presentation

import com.privitec.model.User

import io.reactivex.functions.Function

internal object ShowUsSubscriptionFeeCurrencySymbolMapper : Function<User, String> {
    override fun apply(it: User): String {
        return it.baseCurrencySymbol
    }
}
