/*
 * Converts a FollowingResponse into FollowingEntities by mapping each combo, with its per-provider
 * settings, to a FollowingCombo and each followed provider to a FollowingTrader. Response strings
 * become model values: the combo risk appetite "DEFAULT" becomes NORMAL, and any calculation
 * method that does not match Fixed's name (ignoring case) becomes ProRata. Provider fields that
 * may be absent get fallbacks of false, 0 or 0.0, so the model receives non-null values. The one
 * exception is the risk level, which stays null.
 */
package com.privitec.data.follower

import com.privitec.model.CapitalProtectionMode
import com.privitec.model.ComboId
import com.privitec.model.FollowingCombo
import com.privitec.model.FollowingComboTrader
import com.privitec.model.FollowingEntities
import com.privitec.model.FollowingTrader
import com.privitec.model.LotCalculationMode
import com.privitec.model.MaxOpenLots
import com.privitec.model.MaxOpenTrades
import com.privitec.model.RiskAppetiteExtended
import com.privitec.model.TraderId
import com.privitec.net.model.FollowingResponse
import io.reactivex.functions.Function

object FollowingEntitiesMapper : Function<FollowingResponse, FollowingEntities> {
    override fun apply(it: FollowingResponse) = FollowingEntities(
        it.combos.map {
            // The "DEFAULT" check runs before valueOf, so that string maps to NORMAL and is never
            // looked up. For calculation methods, "fixed" or "FIXED" yields Fixed, while
            // "prorata", "" or any other text yields ProRata.
            FollowingCombo(
                ComboId.valueOf(it.id),
                it.name,
                if (it.riskAppetite == "DEFAULT") RiskAppetiteExtended.NORMAL else RiskAppetiteExtended.valueOf(
                    it.riskAppetite
                ),
                it.capitalProtectionAmount,
                if (it.calculationMethod.equals(
                        LotCalculationMode.Fixed.name,
                        ignoreCase = true
                    )
                ) LotCalculationMode.Fixed
                else LotCalculationMode.ProRata,
                it.providers.map { provider ->
                    FollowingComboTrader(
                        TraderId.valueOf(provider.providerId),
                        provider.providerName,
                        provider.lots,
                        provider.prorataPercent,
                        if (provider.calculationMethod.equals(
                                LotCalculationMode.Fixed.name,
                                ignoreCase = true
                            )
                        ) LotCalculationMode.Fixed
                        else LotCalculationMode.ProRata,
                        provider.capitalProtectionAmount,
                        RiskAppetiteExtended.Companion.valueOf(provider.riskLevelValue)
                    )
                }
            )
        },
        it.providers.map {
            // areSettingsUniform and the safest flags default to false, capital protection to 0.0,
            // and the limit, stop and trailing pip values to 0. A true capitalProtectionTrailing
            // selects Trailing, otherwise Fixed. riskLevelValue is converted only when present,
            // unlike combo providers, where it is always converted. comboId is passed as received,
            // not wrapped in ComboId.
            FollowingTrader(
                TraderId.valueOf(it.providerId),
                it.providerName,
                it.areSettingsUniform ?: false,
                it.capitalProtectionAmount ?: 0.0,
                if (it.capitalProtectionTrailing) CapitalProtectionMode.Trailing else CapitalProtectionMode.Fixed,
                it.lots,
                it.receiveTrades,
                it.prorataPercent,
                MaxOpenTrades.valueOf(it.maxOpenTrades),
                MaxOpenLots.valueOf(it.maxOpenPositionsLots),
                if (it.calculationMethod.equals(
                        LotCalculationMode.Fixed.name,
                        ignoreCase = true
                    )
                ) LotCalculationMode.Fixed
                else LotCalculationMode.ProRata,
                it.limit ?: 0,
                it.safestLimit ?: false,
                it.stop ?: 0,
                it.trailingStopPips ?: 0,
                it.trailingStopConditionPips ?: 0,
                it.safestStop ?: false,
                it.offsetPips,
                it.stopOnProfit,
                it.followedFromAdvanced,
                it.riskLevelValue?.let { riskLevelValue ->
                    RiskAppetiteExtended.Companion.valueOf(riskLevelValue)
                },
                it.comboId
            )
        }
    )
}
