/*
 * Wraps each CurrencySettings list in LceResult.Success as given; an empty list still yields
 * Success, not an error.
 */
package com.privitec.domain.settings

import com.privitec.domain.LceResult
import com.privitec.model.CurrencySettings

import io.reactivex.functions.Function

object CurrencySettingsToSuccess : Function<List<CurrencySettings>, LceResult.Success<List<CurrencySettings>>> {
    override fun apply(it: List<CurrencySettings>): LceResult.Success<List<CurrencySettings>> = LceResult.Success(it)
}
