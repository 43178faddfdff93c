/*
 * Converts network response objects into domain models: feed-group currency detail responses
 * become FeedGroupCurrencyModel instances exposed as FeedGroupCurrency, and latest-rate responses
 * become RateLatest. Each kind has a list extension that maps element by element and a single-item
 * extension with the same field copying. The two enum-typed fields are resolved from the response
 * through valueOrDefault, and every other field is passed across as-is.
 */
package com.privitec.data.utils

import com.privitec.model.FeedGroupCurrency
import com.privitec.model.FeedGroupCurrencyModel
import com.privitec.model.InstrumentProductCategory
import com.privitec.model.PriceChangeMetric
import com.privitec.model.RateLatest
import com.privitec.net.model.FeedGroupCurrencyDetailsResponse
import com.privitec.net.model.RateLatestResponse

// region feed group currencies mapping

fun List<FeedGroupCurrencyDetailsResponse>.toFeedGroupCurrencies(): List<FeedGroupCurrency> = map {
    // The list version repeats the single-item field list inline instead of calling
    // toFeedGroupCurrency, so a field added to one must also be added to the other; an empty list
    // yields an empty list.
    FeedGroupCurrencyModel(
        currencyId = it.currencyId,
        currencyName = it.currencyName,
        contractSize = it.contractSize,
        pipMultiplier = it.pipMultiplier,
        displayName = it.displayName,
        priceChangeMetric = PriceChangeMetric.valueOrDefault(it.currencyPriceChangeMetric),
        instrumentProductCategory = InstrumentProductCategory.valueOrDefault(it.currencyInstrumentProductCategoryName),
        marginCalcMethodId = it.marginCalcMethodId,
        hedgedMarginPercentage = it.hedgedMarginPercentage,
        marginCalcValue = it.marginCalcValue,
        marginCurrency = it.marginCurrency,
        quoteCurrency = it.quoteCurrency,
    )
}

/**
 * Builds FeedGroupCurrencyModel but declares the FeedGroupCurrency supertype, so callers see only
 * that type; metric and category come from the response's currency-prefixed fields.
 */
fun FeedGroupCurrencyDetailsResponse.toFeedGroupCurrency(): FeedGroupCurrency = FeedGroupCurrencyModel(
    currencyId = currencyId,
    currencyName = currencyName,
    contractSize = contractSize,
    pipMultiplier = pipMultiplier,
    displayName = displayName,
    priceChangeMetric = PriceChangeMetric.valueOrDefault(currencyPriceChangeMetric),
    instrumentProductCategory = InstrumentProductCategory.valueOrDefault(currencyInstrumentProductCategoryName),
    marginCalcMethodId = marginCalcMethodId,
    hedgedMarginPercentage = hedgedMarginPercentage,
    marginCalcValue = marginCalcValue,
    marginCurrency = marginCurrency,
    quoteCurrency = quoteCurrency,
)
// endregion

// region latest rates mapping

fun List<RateLatestResponse>.toRatesLatest(): List<RateLatest> = map {
    // Keeps the order and size of the input; like the currency mapping, it duplicates
    // toRateLatest's fields instead of delegating.
    RateLatest(
        currencyId = it.currencyId,
        buyPrice = it.buyPrice,
        sellPrice = it.sellPrice,
    )
}

/**
 * Copies the currency id, buy price and sell price without conversion.
 */
fun RateLatestResponse.toRateLatest(): RateLatest =
    RateLatest(
        currencyId = currencyId,
        buyPrice = buyPrice,
        sellPrice = sellPrice,
    )
// endregion
