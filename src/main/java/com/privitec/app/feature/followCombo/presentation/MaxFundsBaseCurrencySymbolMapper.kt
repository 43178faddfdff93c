/*
 * Pulls the user's base currency symbol, which then labels the maximum funds.
 */
package com.privitec.app.feature.followCombo.presentation

import com.privitec.model.User
import io.reactivex.functions.Function

internal object MaxFundsBaseCurrencySymbolMapper : Function<User, String> {
    override fun apply(it: User) = it.baseCurrencySymbol
}
