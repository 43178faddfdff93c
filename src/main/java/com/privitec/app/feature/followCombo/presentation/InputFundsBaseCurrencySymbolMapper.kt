/*
 * Pulls the user's base currency symbol, which then labels the input-funds warning.
 */
package com.privitec.app.feature.followCombo.presentation

import com.privitec.model.User
import io.reactivex.functions.Function

internal object InputFundsBaseCurrencySymbolMapper : Function<User, String> {
    override fun apply(it: User) = it.baseCurrencySymbol
}
