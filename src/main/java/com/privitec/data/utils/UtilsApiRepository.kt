/*
 * Serves feed-group currency maps and the latest rates through two Store instances. Each fetch
 * calls Api with the authenticator's authorisation, logs errors with Timber and applies
 * ExponentialBackoffTransformer. The public methods only query these stores and log any error that
 * reaches them.
 */
package com.privitec.data.utils

import com.nytimes.android.external.store3.base.impl.BarCode
import com.nytimes.android.external.store3.base.impl.Store
import com.nytimes.android.external.store3.base.impl.StoreBuilder
import com.privitec.model.FeedGroupCurrency
import com.privitec.model.FeedGroupCurrencyModel
import com.privitec.model.InstrumentProductCategory
import com.privitec.model.PriceChangeMetric
import com.privitec.model.RateLatest
import com.privitec.net.Api
import com.privitec.net.auth.Authenticator
import com.privitec.util.rx.ExponentialBackoffTransformer

import io.reactivex.Single

import timber.log.Timber

internal class UtilsApiRepository(
	api: Api,
	authenticator: Authenticator
) : UtilsRepository {

	/**
	 * Keyed by feedGroupId. The response list is reshaped into a map by currencyName, so if two
	 * currencies share a name, the later one wins.
	 */
	private val feedGroupStore: Store<Map<String, FeedGroupCurrency>, Int> = StoreBuilder.key<Int, Map<String, FeedGroupCurrency>>()
		.fetcher { feedGroupId ->
			api.feedGroupDetails(authenticator.authorisation, feedGroupId)
				.doOnError(Timber::w)
				.compose(ExponentialBackoffTransformer())
				.map { it.feedGroupCurrencies.map {
					// Metric and category strings are converted through valueOrDefault rather than
					// valueOf.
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
						quoteCurrency = it.quoteCurrency )
				}.associateBy { it.currencyName } }
		}
		.open()

	/**
	 * The fetcher ignores its BarCode, so every key yields the same request.
	 */
	private val ratesLatestStore: Store<List<RateLatest>, BarCode> = StoreBuilder.barcode<List<RateLatest>>()
		.fetcher {
			// authorisation is read on each fetch, not captured when the store is built.
			api.ratesLatest(authenticator.authorisation)
				.doOnError(Timber::w)
				.compose(ExponentialBackoffTransformer())
				.map { it.map { RateLatest(it.currencyId, it.buyPrice, it.sellPrice) } }
		}
		.open()

	/**
	 * Errors are logged here as well as inside the fetcher, so one failure can be logged twice.
	 */
	override fun feedGroupCurrencies(feedGroupId: Int): Single<Map<String, FeedGroupCurrency>> {
		return feedGroupStore.get(feedGroupId)
			.doOnError(Timber::w)
	}

	override fun ratesLatest(): Single<List<RateLatest>> {
		// BarCode.empty() is the only key used, so all callers share one store entry.
		return ratesLatestStore.get(BarCode.empty())
			.doOnError(Timber::w)
	}
}
