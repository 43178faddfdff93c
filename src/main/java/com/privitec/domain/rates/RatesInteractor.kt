/*
 * Turns the current user's feed-group currencies and rate data into maps keyed by currency name,
 * from two sources: a one-shot snapshot of the latest rates, and a live, shared stream from the
 * rates repository. rates() shows whichever of the two arrives first, allowing the snapshot 100 ms
 * of delay, and then keeps following the stream.
 */
package com.privitec.domain.rates

import com.jakewharton.rx.replayingShare
import com.privitec.data.rates.RatesRepository
import com.privitec.data.user.UserRepository
import com.privitec.data.utils.UtilsRepository
import com.privitec.model.FeedGroupRate
import com.privitec.model.Rate
import com.privitec.util.rx.TakeThrottleTransformer
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class RatesInteractor(
    userRepository: UserRepository,
    ratesRepository: RatesRepository,
    utilsRepository: UtilsRepository
) {

    /**
     * Snapshot path: each latest rate is matched to a group currency by currencyId, and rates with
     * no match are dropped; associateBy keeps the last entry when two share a currency name.
     */
    private val ratesLatest = userRepository.user()
        .flatMap { user ->
            utilsRepository.feedGroupCurrencies(user.feedGroupId)
                .flatMap { currencies ->
                    utilsRepository.ratesLatest()
                        .map { rates ->
                            rates.mapNotNull { rate ->
                                currencies.values.firstOrNull { it.currencyId == rate.currencyId }
                                    ?.let { currency ->
                                        FeedGroupRate(
                                            feedGroupCurrency = currency,
                                            rate = Rate(
                                                currency = currency.currencyName,
                                                buyPrice = rate.buyPrice,
                                                sellPrice = rate.sellPrice
                                            )
                                        )
                                    }
                            }.associateBy { it.currencyName }
                        }
                }
        }

    /**
     * Live path: map keys are looked up in the group's currencies, and replayingShare lets all
     * subscribers share one upstream subscription while late subscribers get the last map at once.
     */
    private val rates = userRepository.user()
        .flatMapPublisher { user ->
            utilsRepository.feedGroupCurrencies(user.feedGroupId)
                .flatMapPublisher { currencies ->
                    ratesRepository.rates(user.feedGroupId)
                        .map { rates ->
                            rates.mapNotNull {
                                // Keys with no currency in the group are dropped rather than
                                // emitted with a null currency.
                                currencies[it.key]?.let { currency ->
                                    FeedGroupRate(
                                        feedGroupCurrency = currency,
                                        rate = it.value
                                    )
                                }
                            }.associateBy { it.currencyName }
                        }
                }
        }
        .compose(TakeThrottleTransformer())
        .replayingShare()

    /**
     * The Single is not cached here, so each subscription runs the user and currency lookups
     * again.
     */
    fun ratesLatest(): Single<Map<String, FeedGroupRate>> = ratesLatest

    /**
     * If the stream emits within 100 ms its map wins take(1); otherwise the snapshot is shown
     * first and stream maps follow through mergeWith.
     */
    fun rates(): Flowable<Map<String, FeedGroupRate>> =
        Flowable.merge(
            rates,
            ratesLatest
                .toFlowable()
                .delay(100, TimeUnit.MILLISECONDS)
        )
            .take(1)
            .mergeWith(rates)
}
