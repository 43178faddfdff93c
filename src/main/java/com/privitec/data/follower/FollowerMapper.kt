/*
 * Converts between the network models in com.privitec.net.model and the domain models in
 * com.privitec.model. It covers financial info, leverage, dashboard settings, followed traders and
 * combos, per-currency settings, pre-follow info, update requests and backtest results. Every
 * function is a stateless extension that reads its receiver and builds a new object, so there is
 * no shared state and no required call order. The one exception is the request builders, which
 * embed a backtest by calling the inverse mappers toBacktestSnapshotResponse and
 * toComboBacktestResponse. String codes from the server are turned into enums here: risk
 * appetites, lot calculation methods, backtest failure reasons and error codes. Many missing
 * optional numbers and flags become 0, 0.0 or false so that domain fields can stay non-null.
 */
package com.privitec.data.follower

import com.privitec.model.Backtest
import com.privitec.model.CapitalProtectionMode
import com.privitec.model.ComboBacktest
import com.privitec.model.ComboId
import com.privitec.model.ComboUpdateErrors
import com.privitec.model.CurrencySettings
import com.privitec.model.CurrencySettingsType
import com.privitec.model.DashboardCombo
import com.privitec.model.DashboardTrader
import com.privitec.model.FinInfo
import com.privitec.model.FollowCombo
import com.privitec.model.FollowFinInfo
import com.privitec.model.FollowTrader
import com.privitec.model.FollowingCombo
import com.privitec.model.FollowingComboTrader
import com.privitec.model.FollowingEntities
import com.privitec.model.FollowingTrader
import com.privitec.model.Leverages
import com.privitec.model.LotCalculationMode
import com.privitec.model.MaxOpenLots
import com.privitec.model.MaxOpenTrades
import com.privitec.model.PreFollowInfo
import com.privitec.model.PreFollowInfoCombo
import com.privitec.model.RiskAppetiteExtended
import com.privitec.model.TimePeriod
import com.privitec.model.TraderId
import com.privitec.model.UpdateCombo
import com.privitec.model.UpdateTrader
import com.privitec.net.error.ApiError
import com.privitec.net.error.ComboIsNotFollowed
import com.privitec.net.error.GroupDoesNotExit
import com.privitec.net.error.InsufficientInvestment
import com.privitec.net.model.BacktestResponse
import com.privitec.net.model.BacktestResultBaseCurrencyResponse
import com.privitec.net.model.BacktestResults
import com.privitec.net.model.BacktestResultsPerProvider
import com.privitec.net.model.BacktestResultsResponse
import com.privitec.net.model.BaseCurrency
import com.privitec.net.model.ComboBacktestResponse
import com.privitec.net.model.ComboBacktestResultsPerProvider
import com.privitec.net.model.ComboDetails
import com.privitec.net.model.ComboSettingsResponse
import com.privitec.net.model.CurrencySettingsRequest
import com.privitec.net.model.CurrencySettingsResponse
import com.privitec.net.model.FinInfoResponse
import com.privitec.net.model.FollowComboRequest
import com.privitec.net.model.FollowFinInfoResponse
import com.privitec.net.model.FollowingComboResponse
import com.privitec.net.model.FollowingComboTraderResponse
import com.privitec.net.model.FollowingResponse
import com.privitec.net.model.FollowingTraderResponse
import com.privitec.net.model.LeveragesResponse
import com.privitec.net.model.MinAmountResponse
import com.privitec.net.model.PreFollowInfoComboResponse
import com.privitec.net.model.PreFollowInfoResponse
import com.privitec.net.model.TraderSettingsResponse
import com.privitec.net.model.UpdateComboRequest
import com.privitec.net.model.UpdateComboResponse
import com.privitec.net.model.UpdateTraderRequest

/**
 * Builds FinInfo positionally, so the argument order must stay in step with the FinInfo
 * constructor; reordering either side would silently swap fields of the same type.
 */
fun FinInfoResponse.toFinInfo() =
    FinInfo(brokerAccountId, balance, credit, accumulatedNetPnL, currencySymbol, currencyName, roi)

/**
 * If the response has no actual leverage, the value defaults to 100. indicativeLeverage stays null
 * when absent. A missing leverageConfig makes accountBased true.
 */
internal fun LeveragesResponse.toLeverages() = Leverages(
    actualLeverage = actualLeverage?.leverage ?: 100,
    indicativeLeverage = indicativeLeverage?.leverage,
    accountBased = leverageConfig?.accountBased ?: true
)

/**
 * The trader list is required, but a null combo list becomes an empty list. isFollowing takes
 * isFollowing for traders and isManaged takes managed for combos. This inline mapping duplicates toDashboardTrader
 * and toDashboardCombo.
 */
fun Pair<List<TraderSettingsResponse>, List<ComboSettingsResponse>?>.toDashboardSettings(): Pair<List<DashboardTrader>, List<DashboardCombo>> {
    // Both lists keep the server's order. Each combo's trader list comes from its
    // providersPortfolioStats, so a combo with no stats gets an empty trader list rather than
    // null.
    return Pair(
        this.first.map { trader ->
            DashboardTrader(
                traderId = TraderId.valueOf(trader.providerId),
                traderName = trader.providerName,
                closedProfit = trader.overallPnl,
                roi = trader.roi,
                isFollowing = trader.isFollowing
            )
        },
        this.second?.map { combo ->
            DashboardCombo(
                comboName = combo.comboName,
                closedProfit = combo.realizedPnl,
                allocatedCapital = combo.allocatedCapital,
                roi = combo.roi,
                comboId = ComboId.valueOf(combo.comboId),
                isManaged = combo.managed,
                traders = combo.providersPortfolioStats.map { trader ->
                    DashboardTrader(
                        traderName = trader.providerName,
                        traderId = TraderId.valueOf(trader.providerId),
                        isFollowing = trader.isFollowing,
                        closedProfit = trader.overallPnl,
                        roi = trader.roi
                    )
                }
            )
        } ?: emptyList()
    )
}

/**
 * Maps one trader settings entry on its own. TraderId.valueOf receives providerId as received,
 * with no defaulting.
 */
fun TraderSettingsResponse.toDashboardTrader() = DashboardTrader(
    traderId = TraderId.valueOf(providerId),
    traderName = providerName,
    closedProfit = overallPnl,
    roi = roi,
    isFollowing = isFollowing
)

/**
 * This gives the same mapping as the inline combo mapping in toDashboardSettings, with managed as
 * isManaged.
 */
fun ComboSettingsResponse.toDashboardCombo() = DashboardCombo(
    comboId = ComboId.valueOf(comboId),
    comboName = comboName,
    closedProfit = realizedPnl,
    allocatedCapital = allocatedCapital,
    roi = roi,
    isManaged = managed,
    traders = providersPortfolioStats.map { trader ->
        DashboardTrader(
            traderName = trader.providerName,
            traderId = TraderId.valueOf(trader.providerId),
            isFollowing = trader.isFollowing,
            closedProfit = trader.overallPnl,
            roi = trader.roi
        )
    }
)

/**
 * Builds both halves of FollowingEntities from one response. Combos carry their nested per-trader
 * settings, while standalone providers carry the full per-trader trade settings.
 */
internal fun FollowingResponse.toFollowingEntities(): FollowingEntities {
    // A combo's risk appetite of exactly "DEFAULT" is mapped to NORMAL before valueOf is tried.
    // Any other string goes straight to RiskAppetiteExtended.valueOf. The nested traders'
    // riskLevelValue gets no such special case. The calculation method is compared ignoring case
    // with the name of LotCalculationMode.Fixed, so "FIXED" or "fixed" give Fixed, and every other
    // value, including an empty or unknown one, gives ProRata. For providers, null limit, stop,
    // trailing and conditional pips become 0, null safest flags become false, and a null
    // riskLevelValue leaves riskAppetite null.
    return FollowingEntities(
        combos = combos.map { combo ->
            FollowingCombo(
                id = ComboId.valueOf(combo.id),
                name = combo.name,
                riskAppetite = if (combo.riskAppetite == "DEFAULT")
                    RiskAppetiteExtended.NORMAL
                else
                    RiskAppetiteExtended.valueOf(combo.riskAppetite),
                investedFunds = combo.capitalProtectionAmount,
                calculationMode = if (combo.calculationMethod.equals(LotCalculationMode.Fixed.name, true))
                    LotCalculationMode.Fixed
                else
                    LotCalculationMode.ProRata,
                providers = combo.providers.map { trader ->
                    FollowingComboTrader(
                        traderId = TraderId.valueOf(trader.providerId),
                        traderName = trader.providerName,
                        lots = trader.lots,
                        prorataPercent = trader.prorataPercent,
                        calculationMethod = if (trader.calculationMethod.equals(LotCalculationMode.Fixed.name, true))
                            LotCalculationMode.Fixed
                        else
                            LotCalculationMode.ProRata,
                        investedFunds = trader.capitalProtectionAmount,
                        riskAppetite = RiskAppetiteExtended.valueOf(trader.riskLevelValue)
                    )
                }
            )
        },
        providers = providers.map { trader ->
            FollowingTrader(
                traderId = TraderId.valueOf(trader.providerId),
                traderName = trader.providerName,
                areSettingsUniform = trader.areSettingsUniform ?: false,
                capitalProtection = trader.capitalProtectionAmount ?: 0.0,
                capitalProtectionMode = if (trader.capitalProtectionTrailing)
                    CapitalProtectionMode.Trailing
                else
                    CapitalProtectionMode.Fixed,
                lots = trader.lots,
                receiveTrades = trader.receiveTrades,
                proRata = trader.prorataPercent,
                maxOpenTrades = MaxOpenTrades.valueOf(trader.maxOpenTrades),
                maxOpenLots = MaxOpenLots.valueOf(trader.maxOpenPositionsLots),
                calculationMode = if (trader.calculationMethod.equals(LotCalculationMode.Fixed.name, true))
                    LotCalculationMode.Fixed
                else
                    LotCalculationMode.ProRata,
                limit = trader.limit ?: 0,
                safeLimit = trader.safestLimit ?: false,
                stop = trader.stop ?: 0,
                stopTrailing = trader.trailingStopPips ?: 0,
                stopConditional = trader.trailingStopConditionPips ?: 0,
                safeStop = trader.safestStop ?: false,
                offsetPips = trader.offsetPips,
                stopOnProfit = trader.stopOnProfit,
                followedFromAdvanced = trader.followedFromAdvanced,
                riskAppetite = trader.riskLevelValue?.let { RiskAppetiteExtended.valueOf(it) },
                comboId = trader.comboId
            )
        }
    )
}

/**
 * Maps a list of combo responses with the same rules as the combo part of toFollowingEntities, one
 * FollowingCombo per entry in the same order.
 */
internal fun List<FollowingComboResponse>.toFollowingCombos(): List<FollowingCombo> {
    // "DEFAULT" risk appetite becomes NORMAL; other strings go to valueOf. Each nested trader's
    // method is Fixed only on a case-insensitive match, otherwise ProRata.
    return map { combo ->
        FollowingCombo(
            id = ComboId.valueOf(combo.id),
            name = combo.name,
            riskAppetite = if (combo.riskAppetite == "DEFAULT")
                RiskAppetiteExtended.NORMAL
            else
                RiskAppetiteExtended.valueOf(combo.riskAppetite),
            investedFunds = combo.capitalProtectionAmount,
            calculationMode = if (combo.calculationMethod.equals(LotCalculationMode.Fixed.name, true))
                LotCalculationMode.Fixed
            else
                LotCalculationMode.ProRata,
            providers = combo.providers.map { trader ->
                FollowingComboTrader(
                    traderId = TraderId.valueOf(trader.providerId),
                    traderName = trader.providerName,
                    lots = trader.lots,
                    prorataPercent = trader.prorataPercent,
                    calculationMethod = if (trader.calculationMethod.equals(LotCalculationMode.Fixed.name, true))
                        LotCalculationMode.Fixed
                    else
                        LotCalculationMode.ProRata,
                    investedFunds = trader.capitalProtectionAmount,
                    riskAppetite = RiskAppetiteExtended.valueOf(trader.riskLevelValue)
                )
            }
        )
    }
}

/**
 * Single-combo form of the mapping in toFollowingCombos. A caller that changes how risk appetite
 * or calculation method is read must keep this, toFollowingCombos and toFollowingEntities in
 * agreement, since each spells the rules out separately.
 */
internal fun FollowingComboResponse.toFollowingCombo() =
    FollowingCombo(
        id = ComboId.valueOf(id),
        name = name,
        riskAppetite = if (riskAppetite == "DEFAULT")
            RiskAppetiteExtended.NORMAL
        else
            RiskAppetiteExtended.valueOf(riskAppetite),
        investedFunds = capitalProtectionAmount,
        calculationMode = if (calculationMethod.equals(LotCalculationMode.Fixed.name, true))
            LotCalculationMode.Fixed
        else
            LotCalculationMode.ProRata,
        providers = providers.map { trader ->
            FollowingComboTrader(
                traderId = TraderId.valueOf(trader.providerId),
                traderName = trader.providerName,
                lots = trader.lots,
                prorataPercent = trader.prorataPercent,
                calculationMethod = if (trader.calculationMethod.equals(LotCalculationMode.Fixed.name, true))
                    LotCalculationMode.Fixed
                else
                    LotCalculationMode.ProRata,
                investedFunds = trader.capitalProtectionAmount,
                riskAppetite = RiskAppetiteExtended.valueOf(trader.riskLevelValue)
            )
        }
    )


/**
 * Maps combo traders on their own. For example, calculationMethod "FIXED" with lots 2 keeps lots 2
 * and becomes Fixed, while "Prorata" becomes ProRata. riskLevelValue must be a value
 * RiskAppetiteExtended.valueOf accepts, because there is no null or "DEFAULT" handling here.
 */
internal fun List<FollowingComboTraderResponse>.toFollowingComboTraders(): List<FollowingComboTrader> {
    return map { trader ->
        FollowingComboTrader(
            traderId = TraderId.valueOf(trader.providerId),
            traderName = trader.providerName,
            lots = trader.lots,
            prorataPercent = trader.prorataPercent,
            calculationMethod = if (trader.calculationMethod.equals(LotCalculationMode.Fixed.name, true))
                LotCalculationMode.Fixed
            else
                LotCalculationMode.ProRata,
            investedFunds = trader.capitalProtectionAmount,
            riskAppetite = RiskAppetiteExtended.valueOf(trader.riskLevelValue)
        )
    }
}

/**
 * List form of toFollowingTrader with identical defaults.
 */
internal fun List<FollowingTraderResponse>.toFollowingTraders(): List<FollowingTrader> {
    // capitalProtectionTrailing true gives Trailing, false gives Fixed. A null
    // capitalProtectionAmount becomes 0.0 and a null areSettingsUniform becomes false.
    // maxOpenTrades and maxOpenPositionsLots are wrapped through their valueOf factories without
    // defaulting. comboId is copied as is, so a trader followed outside a combo keeps whatever the
    // server sent.
    return map { trader ->
        FollowingTrader(
            traderId = TraderId.valueOf(trader.providerId),
            traderName = trader.providerName,
            areSettingsUniform = trader.areSettingsUniform ?: false,
            capitalProtection = trader.capitalProtectionAmount ?: 0.0,
            capitalProtectionMode = if (trader.capitalProtectionTrailing)
                CapitalProtectionMode.Trailing
            else
                CapitalProtectionMode.Fixed,
            lots = trader.lots,
            receiveTrades = trader.receiveTrades,
            proRata = trader.prorataPercent,
            maxOpenTrades = MaxOpenTrades.valueOf(trader.maxOpenTrades),
            maxOpenLots = MaxOpenLots.valueOf(trader.maxOpenPositionsLots),
            calculationMode = if (trader.calculationMethod.equals(LotCalculationMode.Fixed.name, true))
                LotCalculationMode.Fixed
            else
                LotCalculationMode.ProRata,
            limit = trader.limit ?: 0,
            safeLimit = trader.safestLimit ?: false,
            stop = trader.stop ?: 0,
            stopTrailing = trader.trailingStopPips ?: 0,
            stopConditional = trader.trailingStopConditionPips ?: 0,
            safeStop = trader.safestStop ?: false,
            offsetPips = trader.offsetPips,
            stopOnProfit = trader.stopOnProfit,
            followedFromAdvanced = trader.followedFromAdvanced,
            riskAppetite = trader.riskLevelValue?.let { RiskAppetiteExtended.valueOf(it) },
            comboId = trader.comboId
        )
    }
}

/**
 * Single-trader form. The null-to-0 and null-to-false defaults for limit, stop, trailing stop,
 * conditional stop and the safest flags match toFollowingTraders and toFollowingEntities.
 * riskAppetite is only parsed when riskLevelValue is present, otherwise it stays null.
 */
internal fun FollowingTraderResponse.toFollowingTrader() =
    FollowingTrader(
        traderId = TraderId.valueOf(providerId),
        traderName = providerName,
        areSettingsUniform = areSettingsUniform ?: false,
        capitalProtection = capitalProtectionAmount ?: 0.0,
        capitalProtectionMode = if (capitalProtectionTrailing)
            CapitalProtectionMode.Trailing
        else
            CapitalProtectionMode.Fixed,
        lots = lots,
        receiveTrades = receiveTrades,
        proRata = prorataPercent,
        maxOpenTrades = MaxOpenTrades.valueOf(maxOpenTrades),
        maxOpenLots = MaxOpenLots.valueOf(maxOpenPositionsLots),
        calculationMode = if (calculationMethod.equals(LotCalculationMode.Fixed.name, true))
            LotCalculationMode.Fixed
        else
            LotCalculationMode.ProRata,
        limit = limit ?: 0,
        safeLimit = safestLimit ?: false,
        stop = stop ?: 0,
        stopTrailing = trailingStopPips ?: 0,
        stopConditional = trailingStopConditionPips ?: 0,
        safeStop = safestStop ?: false,
        offsetPips = offsetPips,
        stopOnProfit = stopOnProfit,
        followedFromAdvanced = followedFromAdvanced,
        riskAppetite = riskLevelValue?.let { RiskAppetiteExtended.valueOf(it) },
        comboId = comboId
    )


/**
 * Maps each currency setting in order. An empty list gives an empty list. Only stopTrailing and
 * stopConditional get a null default of 0; every other field passes through unchanged, apart from
 * the type, maxLots and maxTrades conversions.
 */
fun List<CurrencySettingsResponse>.toCurrencySettings(): List<CurrencySettings> {
    // The type string goes through CurrencySettingsType.valueOrDefault. maxLots and maxTrades are
    // wrapped as MaxOpenLots and MaxOpenTrades.
    return map { currency ->
        CurrencySettings(
            currencyId = currency.currencyId,
            currencyName = currency.currencyName,
            type = CurrencySettingsType.valueOrDefault(currency.type),
            lots = currency.lots,
            maxOpenLots = MaxOpenLots.valueOf(currency.maxLots),
            maxOpenTrades = MaxOpenTrades.valueOf(currency.maxTrades),
            limit = currency.limitPips,
            safeLimit = currency.safestLimit,
            stop = currency.stopPips,
            stopTrailing = currency.stopTrailing ?: 0,
            stopConditional = currency.stopConditional ?: 0,
            safeStop = currency.safestStop,
            reverse = currency.reverse,
            offsetPips = currency.offsetPips,
            pipsSpacing = currency.pipsSpacing
        )
    }
}

/**
 * Single-entry form with the same field rules as the list form.
 */
fun CurrencySettingsResponse.toCurrencySettings() =
    CurrencySettings(
        currencyId = currencyId,
        currencyName = currencyName,
        type = CurrencySettingsType.valueOrDefault(type),
        lots = lots,
        maxOpenLots = MaxOpenLots.valueOf(maxLots),
        maxOpenTrades = MaxOpenTrades.valueOf(maxTrades),
        limit = limitPips,
        safeLimit = safestLimit,
        stop = stopPips,
        stopTrailing = stopTrailing ?: 0,
        stopConditional = stopConditional ?: 0,
        safeStop = safestStop,
        reverse = reverse,
        offsetPips = offsetPips,
        pipsSpacing = pipsSpacing
    )

/**
 * Turns a trader's currency settings into one request per currency. Each request repeats the same
 * provider id taken from the pair's first element, so an empty settings list yields no requests at
 * all.
 */
fun Pair<TraderId, List<CurrencySettings>>.toCurrencyPreferenceRequest(): List<CurrencySettingsRequest> {
    // Field names change on the way out: type becomes operationRestriction via its name, reverse
    // becomes flip, stopTrailing becomes trailingStopPips, and stopConditional becomes
    // trailingStopConditionPips. MaxOpenTrades and MaxOpenLots are unwrapped to their value.
    return second.map {
        // The named arguments make the order here irrelevant. Only fields present on
        // CurrencySettings are sent; currencyName is not included.
        CurrencySettingsRequest(
            providerId = first.id,
            currencyId = it.currencyId,
            operationRestriction = it.type.name,
            lotsField = it.lots,
            maxTrades = it.maxOpenTrades.value,
            maxLots = it.maxOpenLots.value,
            flip = it.reverse,
            stopPips = it.stop,
            safestStop = it.safeStop,
            safestLimit = it.safeLimit,
            limitPips = it.limit,
            offsetPips = it.offsetPips,
            pipsSpacing = it.pipsSpacing,
            trailingStopPips = it.stopTrailing,
            trailingStopConditionPips = it.stopConditional,
        )
    }
}

/**
 * roiAnnualized and minLotSizeName come from the providerStats entry whose timeFrameId equals
 * TimePeriod.OVERALL.value. If there is no such entry, they fall back to 0.0 and "". A null
 * allocatedZgCapital or lostCapitalByProvidersSinceLastEuAgreementSign becomes 0.0.
 */
internal fun PreFollowInfoResponse.toPreFollowInfo(): PreFollowInfo =
    PreFollowInfo(
        availableCapital = this.availableCapital,
        capitalProtectionAmount = this.preFollowInfo.allocatedZgCapital ?: 0.0,
        suggestedAmountBasedOnBalance = this.finInfo.suggestedAmountBasedOnBalance,
        lotSizeName = this.finInfo.lotSizeName,
        lotsMin = this.finInfo.lotsMin,
        lotsSize = this.finInfo.lotsSize.toInt(),
        usMonthlyFeeInUsd = this.preFollowInfo.usMonthlyFeeInUsd,
        canFollow = this.preFollowInfo.canFollow,
        roiAnnualized = this.providerStats.firstOrNull { it.timeFrameId == TimePeriod.OVERALL.value }?.roiAnnualized
            ?: 0.0,
        totalCapitalAllowance = totalCapitalAllowance,
        capitalAllowancePercent = capitalAllowancePercent,
        capitalAllowanceBalance = capitalAllowanceBalance,
        usedCapital = usedCapital,
        totalAllocatedCapitalToProviders = preFollowInfo.totalAllocatedCapitalToProviders,
        lostCapitalByProvidersSinceLastEuAgreementSign = preFollowInfo.lostCapitalByProvidersSinceLastEuAgreementSign ?: 0.0,
        remainingAvailableCapital = remainingAvailableCapital,
        minProrataPercent = preFollowInfo.minProrataPercent,
        minLotSizeName = this.providerStats.firstOrNull { it.timeFrameId == TimePeriod.OVERALL.value }?.minLotSize ?: "",
        cannotFollowReason = preFollowInfo.cannotFollowReason,
        questionnaireCompleted = preFollowInfo.questionnaireCompleted,
        profitSharingOnlyRestrictionApplies = preFollowInfo.profitSharingOnlyRestrictionApplies
    )

/**
 * traderId must be set, because the !! throws a NullPointerException when it is null.
 * prorataPercent is sent only in ProRata mode. For example, Fixed mode with proRata 50 sends null,
 * and ProRata with 50 sends 50. A null maxOpenTrades is sent as 0. When no backtest is given,
 * backtestSnapshot is null; otherwise the backtest is rebuilt into its response shape.
 */
internal fun FollowTrader.toUpdateTraderRequest(backtest: Backtest? = null) =
    UpdateTraderRequest(
        providerId = traderId!!.id,
        amountCalcMethod = calculationMode?.name,
        lots = lots,
        prorataPercent = if (calculationMode == LotCalculationMode.ProRata) proRata else null,
        maxOpenPositions = maxOpenTrades?.value ?: 0,
        capitalProtectionAmount = capitalProtection,
        capitalProtectionModeId = capitalProtectionMode?.value,
        stopOnProfit = stopOnProfit,
        closeAllTradesZGActionEnabled = closeAllTradesZGActionEnabled,
        disableProviderZGActionEnabled = disableProviderZGActionEnabled,
        replaceProviderZGActionEnabled = replaceProviderZGActionEnabled,
        backtestSnapshot = backtest?.toBacktestSnapshotResponse()
    )

/**
 * Builds the same request type from an UpdateTrader, whose traderId and maxOpenTrades are non-null
 * here. Unlike the FollowTrader form, it also sends the stop, limit, offset, receiveTrades and max
 * open lots settings. A null maxOpenLots gives a null maxOpenPositionsLots. The ProRata-only rule
 * for prorataPercent is the same.
 */
internal fun UpdateTrader.toUpdateTraderRequest() =
    UpdateTraderRequest(
        providerId = this.traderId.id,
        amountCalcMethod = this.calculationMode?.name,
        lots = this.lots,
        prorataPercent = if (this.calculationMode == LotCalculationMode.ProRata) this.proRata else null,
        maxOpenPositions = this.maxOpenTrades.value,
        capitalProtectionAmount = this.capitalProtection,
        capitalProtectionModeId = this.capitalProtectionMode?.value,
        stopPips = this.stop,
        trailingStopPips = this.stopTrailing,
        trailingStopConditionPips = this.stopConditional,
        safestStop = this.safeStop,
        limitPips = this.limit,
        safestLimit = this.safeLimit,
        offsetPips = this.offsetPips,
        receiveTrades = this.receiveTrades,
        stopOnProfit = stopOnProfit,
        maxOpenPositionsLots = this.maxOpenLots?.value
    )

/**
 * The mode is the risk appetite's toString, so the server receives whatever string that type
 * produces.
 */
fun UpdateCombo.toUpdateComboRequest(): UpdateComboRequest {
    return UpdateComboRequest(
        equity = investedFunds,
        mode = riskAppetite.toString()
    )
}


/**
 * Translates the response's error code into a status. When ApiError.valueOf yields null the update
 * counts as a success. Any ApiError not listed below throws a bare Exception, so a caller must be
 * ready for that when the server adds new error codes.
 */
fun UpdateComboResponse.toComboUpdateErrors() =
    ComboUpdateErrors(
        status = when (ApiError.valueOf(errorCode)) {
            is GroupDoesNotExit -> {
                // A GroupDoesNotExit error is reported as a missing combo.
                ComboUpdateErrors.Status.ComboDoesNotExist
            }

            is InsufficientInvestment -> {
                // An InsufficientInvestment error maps to the status of the same name.
                ComboUpdateErrors.Status.InsufficientInvestment
            }

            is ComboIsNotFollowed -> {
                // A ComboIsNotFollowed error maps to the status of the same name.
                ComboUpdateErrors.Status.ComboIsNotFollowed
            }

            // valueOf returns null for an error code it does not treat as an error.
            null -> {
                // This null branch is the only route to Success.
                ComboUpdateErrors.Status.Success
            }

            else -> throw Exception()
        }
    )

/**
 * Reads only the first element of backtestResultsPerProvider, so an empty list throws
 * IndexOutOfBoundsException and any further entries are ignored. Backtest is built positionally,
 * so each line must match the constructor's parameter order. Missing numeric values mostly become
 * 0.0 or 0, while pnl, roi, currency name, capital and period stay nullable. A null
 * backtestPeriodInDays is passed to TimePeriod.valueOf as 0. The isRecommended-style flag is true
 * only when rcBasedOnName is exactly "RC_RECOMMENDED_SETTINGS".
 */
@Suppress("ComplexMethod")
fun BacktestResponse.toBacktest() =
    Backtest(
        this.backtestResultsPerProvider[0].backtestFailureReason,
        when {
            // The failure reason is checked before backtestSuccess. A result with backtestSuccess
            // true but reason "INSUFFICIENT_FUNDS" therefore still becomes InsufficientFundsError.
            this.backtestResultsPerProvider[0].backtestFailureReason == "INSUFFICIENT_FUNDS" -> Backtest.BacktestStatus.InsufficientFundsError
            // Any other non-null reason that is not one of these two strings falls through to the
            // success flag.
            this.backtestResultsPerProvider[0].backtestFailureReason == "INSUFFICIENT_DATA" -> Backtest.BacktestStatus.InsufficientDataError
            // When backtestSuccess is false and the reason is unrecognised or null, the status is
            // the generic Error.
            this.backtestResultsPerProvider[0].backtestSuccess -> Backtest.BacktestStatus.Success
            else -> Backtest.BacktestStatus.Error
        },
        this.backtestResultsPerProvider[0].providerPeriodRoi,
        this.backtestResultsPerProvider[0].providerInitialEquityInFollowerBc,
        this.backtestResultsPerProvider[0].providerMaxOpenAmount,
        this.backtestResultsPerProvider[0].minimumRequiredCapital,
        this.backtestResultsPerProvider[0].availableTimeFrameIds.map { TimePeriod.valueOf(it.toInt()) },
        this.backtestResultsPerProvider[0].minimumRequiredCapital,
        this.backtestResultsPerProvider[0].riskLevel ?: 0.0,
        TimePeriod.valueOf(this.backtestResultsPerProvider[0].backtestResults?.backtestPeriodInDays ?:0),
        this.backtestResultsPerProvider[0].backtestResults?.pnl,
        this.backtestResultsPerProvider[0].backtestResults?.roi,
        this.backtestResultsPerProvider[0].backtestResults?.baseCurrency?.htmlSymbol ?: "",
        this.backtestResultsPerProvider[0].followMode,
        this.backtestResultsPerProvider[0].followModeValue,
        this.backtestResultsPerProvider[0].backtestResults?.baseCurrency?.name,
        this.backtestResultsPerProvider[0].backtestResults?.capital,
        this.backtestResultsPerProvider[0].backtestResults?.backtestPeriodInDays,
        this.backtestResultsPerProvider[0].providerDDPcnt,
        this.backtestResultsPerProvider[0].providerTradingCostInUsd ?: 0.0,
        this.backtestResultsPerProvider[0].providerPrTradingCostInBc ?: 0.0,
        this.backtestResultsPerProvider[0].followerTradingCostInBc ?: 0.0,
        this.backtestResultsPerProvider[0].riskPercent ?: 0.0,
        this.backtestResultsPerProvider[0].followerTradingCostDiffInBc ?: 0.0,
        this.backtestResultsPerProvider[0].riskLevelValue ?: 0.0,
        this.backtestResultsPerProvider[0].followerLeverage ?: 0,
        this.backtestResultsPerProvider[0].minAmount?.traderMinAmount ?: 0.0,
        this.backtestResultsPerProvider[0].minAmount?.traderMinLots ?: 0.0,
        this.backtestResultsPerProvider[0].minAmount?.followerMinAmount ?: 0.0,
        this.backtestResultsPerProvider[0].minAmount?.followerMinLots ?: 0.0,
        this.backtestResultsPerProvider[0].rcBasedOnName,
        this.backtestResultsPerProvider[0].rcBasedOnName == "RC_RECOMMENDED_SETTINGS",
        this.backtestResultsPerProvider[0].rcBasedOnTraderEquity ?: 0.0,
        this.backtestResultsPerProvider[0].rcBasedOnRecommendedSettings ?: 0.0,
        this.backtestResultsPerProvider[0].minAmount?.minProrataPercent ?: 0.0,
        this.backtestResultsPerProvider[0].providerTimeFramePnlInFollowerBc
        )

/**
 * Rebuilds the per-provider response shape from a Backtest so it can be sent back as a snapshot.
 * The success flag is true only for the Success status, so all three error statuses collapse to
 * false. Null pnl, roi and capital become 0.0, a null period becomes 0, and a null currency name
 * becomes "". Two positional slots are filled with null rather than with Backtest fields. Time
 * frames are sent as their numeric values.
 */
fun Backtest.toBacktestSnapshotResponse() =
    BacktestResultsPerProvider(
        this.backtestStatus is Backtest.BacktestStatus.Success,
        null,
        this.followMode,
        this.followModeValue,
        BacktestResultsResponse(
            pnl = this.backtestPnl ?: 0.0,
            baseCurrency = BacktestResultBaseCurrencyResponse(
                name = this.baseCurrencyName ?: "",
                htmlSymbol = this.backtestBaseCurrencySymbol
            ),
            roi = this.backtestRoi ?: 0.0,
            capital = this.capital ?: 0.0,
            backtestPeriodInDays = this.backtestPeriodInDays ?: 0
        ),
        this.roi,
        this.maxFunds,
        this.providerDDPcnt,
        this.providerTradingCostInUsd,
        this.providerPrTradingCostInBc,
        this.followerTradingCostInBc,
        this.minFunds,
        this.initialFunds,
        this.timeFrames.map { it.value },
        this.riskPercent,
        this.riskLevel,
        null,
        this.rcBasedOnTraderEquity,
        this.rcBasedOnRecommendedSettings,
        this.followerTradingCostDiffInBc,
        this.riskLevelValue,
        this.followerLeverage,
        this.providerTimeFramePnlInFollowerBc,
        MinAmountResponse(
            traderMinAmount = this.traderMinAmount,
            traderMinLots = this.traderMinLots,
            followerMinAmount = this.followerMinAmount,
            followerMinLots = this.followerMinLots,
            minProrataPercent = minProrataPercent
        )
    )

/**
 * A null riskLevelValue is replaced by 1.0 before RiskAppetiteExtended.valueOf is called. Every
 * other field, including the lost-capital amount, is copied without defaulting.
 */
fun PreFollowInfoComboResponse.toPreFollowInfoCombo() =
    PreFollowInfoCombo(
        availableCapital = this.availableCapital,
        canEdit = this.canEdit,
        canFollow = this.canFollow,
        cannotFollowReason = this.cannotFollowReason,
        questionnaireCompleted = this.questionnaireCompleted,
        profitSharingOnlyRestrictionApplies = this.profitSharingOnlyRestrictionApplies,
        riskAppetite = RiskAppetiteExtended.valueOf(this.riskLevelValue ?: 1.0),
        investedAmount = this.investedAmount,
        isFollowing = this.isFollowing,
        lostCapitalByProvidersSinceLastEuAgreementSign = this.lostCapitalByProvidersSinceLastEuAgreementSign,
        totalAllocatedCapitalToProviders = this.totalAllocatedCapitalToProviders
    )

/**
 * capitalAmountPercent takes capitalAmountPercent, with null becoming 0.0. capitalAmountMax is taken
 * as it is.
 */
fun FollowFinInfoResponse.toFollowFinInfo(): FollowFinInfo {
    return FollowFinInfo(
        capitalAmountPercent = this.capitalAmountPercent ?: 0.0,
        capitalAmountMax = this.capitalAmountMax
    )
}

/**
 * The status is derived in the same order as in toBacktest: an "INSUFFICIENT_FUNDS" or
 * "INSUFFICIENT_DATA" reason wins over backtestSuccess. The raw backtestSuccess and
 * backtestFailureReason are also kept as fields. A null baseCurrency becomes one with empty name
 * and symbol, and a null per-provider list stays null.
 */
fun ComboBacktestResponse.toComboBacktest(): ComboBacktest {
    return ComboBacktest(
        backtestStatus = when {
            // Checked first, so this reason decides the status even when backtestSuccess is true.
            this.backtestFailureReason == "INSUFFICIENT_FUNDS" -> ComboBacktest.BacktestStatus.InsufficientFundsError
            // Same precedence as the funds case above.
            this.backtestFailureReason == "INSUFFICIENT_DATA" -> ComboBacktest.BacktestStatus.InsufficientDataError
            // Reached only when the reason matches neither string.
            this.backtestSuccess -> ComboBacktest.BacktestStatus.Success
            else -> ComboBacktest.BacktestStatus.Error
        },
        followEntityId = this.followEntityId,
        providerType = this.providerType,
        backtestSuccess = this.backtestSuccess,
        backtestFailureReason = this.backtestFailureReason,
        minRequiredCapital = this.minRequiredCapital,
        pnl = this.pnl,
        baseCurrency = ComboBacktest.BaseCurrency(
            name = this.baseCurrency?.name ?: "",
            htmlSymbol = this.baseCurrency?.htmlSymbol ?: ""
        ),
        roi = this.roi,
        capital = this.capital,
        riskLevel = this.riskLevel,
        riskPercent = this.riskPercent,
        riskLevelValue = this.riskLevelValue,
        followerLeverage = this.followerLeverage,
        backtestPeriodInDays = this.backtestPeriodInDays,
        providerPrTradingCostInBc = this.providerPrTradingCostInBc,
        followerTradingCostInBc = this.followerTradingCostInBc,
        followerTradingCostDiffInBc = this.followerTradingCostDiffInBc,
        comboDetails = ComboBacktest.ComboDetails(
            name = this.comboDetails.name,
            description = this.comboDetails.description,
            weeks = this.comboDetails.weeks,
            managed = this.comboDetails.managed,
            providerIds = this.comboDetails.providerIds,
            roi = this.comboDetails.roi
        ),
        backtestResults = this.backtestResults,
        tradingPeriod = this.tradingPeriod,
        minimumRequiredCapital = this.minimumRequiredCapital,
        providerPeriodRoi = this.providerPeriodRoi,
        backtestResultsPerProvider = this.backtestResultsPerProvider?.map {
            // Each provider entry is copied field by field. A missing backtestResults becomes
            // capital 0.0 and period 0, so the nested object is never null.
            ComboBacktest.ComboBacktestResultsPerProvider(
                backtestSuccess = it.backtestSuccess,
                followModeValue = it.followModeValue,
                backtestResults = ComboBacktest.BacktestResults(
                    capital = it.backtestResults?.capital ?: 0.0,
                    backtestPeriodInDays = it.backtestResults?.backtestPeriodInDays ?: 0
                ),
                providerPrTradingCostInBc = it.providerPrTradingCostInBc,
                followerTradingCostInBc = it.followerTradingCostInBc,
                minimumRequiredCapital = it.minimumRequiredCapital,
                riskPercent = it.riskPercent,
                riskLevel = it.riskLevel,
                followerTradingCostDiffInBc = it.followerTradingCostDiffInBc,
                riskLevelValue = it.riskLevelValue,
                weeks = it.weeks,
                providerId = it.providerId,
                providerName = it.providerName
            )
        }
    )
}

/**
 * Sends the combo id and investment amount together with the stored backtest, converted back into
 * the response shape the server produced.
 */
fun FollowCombo.toUpdateComboRequestBacktest(): FollowComboRequest {
    return FollowComboRequest(
        comboId = this.comboId,
        comboInvestmentAmount = this.comboInvestmentAmount,
        backtestSnapshot = this.backtestSnapshot.toComboBacktestResponse()
    )
}

/**
 * Inverse of toComboBacktest. The derived backtestStatus is not sent, only backtestSuccess and
 * backtestFailureReason, so the server sees the raw flag and reason. A null baseCurrency is sent
 * as empty strings. Null entries in the per-provider list are dropped by filterNotNull, while a
 * null list stays null.
 */
fun ComboBacktest.toComboBacktestResponse(): ComboBacktestResponse {
    return ComboBacktestResponse(
        followEntityId = this.followEntityId,
        providerType = this.providerType,
        backtestSuccess = this.backtestSuccess,
        backtestFailureReason = this.backtestFailureReason,
        minRequiredCapital = this.minRequiredCapital,
        pnl = this.pnl,
        baseCurrency = BaseCurrency(
            name = this.baseCurrency?.name ?: "",
            htmlSymbol = this.baseCurrency?.htmlSymbol ?: ""
        ),
        roi = this.roi,
        capital = this.capital,
        riskLevel = this.riskLevel,
        riskPercent = this.riskPercent,
        riskLevelValue = this.riskLevelValue,
        followerLeverage = this.followerLeverage,
        backtestPeriodInDays = this.backtestPeriodInDays,
        providerPrTradingCostInBc = this.providerPrTradingCostInBc,
        followerTradingCostInBc = this.followerTradingCostInBc,
        followerTradingCostDiffInBc = this.followerTradingCostDiffInBc,
        comboDetails = ComboDetails(
            name = this.comboDetails.name,
            description = this.comboDetails.description,
            weeks = this.comboDetails.weeks,
            managed = this.comboDetails.managed,
            providerIds = this.comboDetails.providerIds,
            roi = this.comboDetails.roi
        ),
        backtestResults = this.backtestResults,
        tradingPeriod = this.tradingPeriod,
        minimumRequiredCapital = this.minimumRequiredCapital,
        providerPeriodRoi = this.providerPeriodRoi,
        backtestResultsPerProvider = this.backtestResultsPerProvider?.filterNotNull()?.map {
          // For example, an entry whose backtestResults is null is sent with capital 0.0 and
          // backtestPeriodInDays 0, matching the defaults applied when it was read.
          ComboBacktestResultsPerProvider(
              backtestSuccess = it.backtestSuccess,
              followModeValue = it.followModeValue,
              backtestResults = BacktestResults(
                  capital = it.backtestResults?.capital ?: 0.0,
                  backtestPeriodInDays = it.backtestResults?.backtestPeriodInDays ?: 0
              ),
              providerPrTradingCostInBc = it.providerPrTradingCostInBc,
              followerTradingCostInBc = it.followerTradingCostInBc,
              minimumRequiredCapital = it.minimumRequiredCapital,
              riskPercent = it.riskPercent,
              riskLevel = it.riskLevel,
              followerTradingCostDiffInBc = it.followerTradingCostDiffInBc,
              riskLevelValue = it.riskLevelValue,
              weeks = it.weeks,
              providerId = it.providerId,
              providerName = it.providerName
          )
        }
    )
}
