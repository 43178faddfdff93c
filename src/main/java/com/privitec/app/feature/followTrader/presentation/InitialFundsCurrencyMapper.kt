/*
 * Extracts the user's base currency symbol as an RxJava mapping function.
 */
package com.privitec.app.feature.followTrader.presentation

import com.privitec.model.User
import io.reactivex.functions.Function

internal object InitialFundsCurrencyMapper :
    Function<User, String> {

    override fun apply(user: User): String =
        user.baseCurrencySymbol
}
