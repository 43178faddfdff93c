/*
 * Turns repository trade lists and live rates into shared reactive streams of pending orders, open
 * positions with profit sums, account stats and margin figures. Each trade is enriched with a
 * current rate, a date shifted by the broker timezone and fallbacks for currencies missing from
 * the rate map, then summed by sumAllOpenProfits. The position stream also computes a margin value
 * as a side effect and pushes it into a PublishProcessor, which margin() reads. The stats stream
 * pulls open profit from the position stream, so subscribing to margin() or stats() starts the
 * position pipeline. Most streams are throttled, deduplicated by equality and shared with replay
 * of the last value to late subscribers.
 */
package com.privitec.domain.trading

import com.jakewharton.rx.replayingShare
import com.privitec.data.follower.FollowerRepository
import com.privitec.data.trading.TradingRepository
import com.privitec.data.user.UserRepository
import com.privitec.domain.rates.RatesInteractor
import com.privitec.kokufanayo.calculation.margin.calculateFreeMargin
import com.privitec.kokufanayo.calculation.margin.calculateMarginLevel
import com.privitec.kokufanayo.calculation.margin.margin
import com.privitec.kokufanayo.calculation.profit.OpenProfit
import com.privitec.kokufanayo.calculation.profit.OpenProfitSumsResult
import com.privitec.kokufanayo.calculation.profit.sumAllOpenProfits
import com.privitec.kokufanayo.calculation.rates.currentRate
import com.privitec.model.BrokerAccountSettings
import com.privitec.model.FeedGroupRate
import com.privitec.model.FinInfo
import com.privitec.model.InstrumentProductCategory
import com.privitec.model.PriceChangeMetric
import com.privitec.model.Trade
import com.privitec.model.TraderId
import com.privitec.model.User
import com.privitec.util.rx.TakeThrottleTransformer
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.functions.Function5
import io.reactivex.processors.PublishProcessor
import java.util.Date

/**
 * calculateMarginPerTrade is passed unchanged into the margin calculation, and scheduler is where
 * the upstream sources of the orders, positions, stats and trader-position chains are subscribed.
 */
class TradingInteractor(
        private val userRepository: UserRepository,
        private val tradingRepository: TradingRepository,
        private val followerRepository: FollowerRepository,
        private val ratesInteractor: RatesInteractor,
        private val calculateMarginPerTrade: Boolean,
        private val scheduler: Scheduler) {

    /**
     * Recomputes the pending-order list whenever the order trades, the rate map or the broker
     * settings emit, once each of them has emitted at least once. Rates are looked up with pending
     * = true, the order variant of the rate choice.
     */
    private val ordersFlowable = Flowable.combineLatest(
            tradingRepository.userOrderTrades(),
            ratesInteractor.rates(),
            userRepository.brokerAccountSettings().toFlowable(),
            Function3 { trades: List<Trade>,
                        groupRates: Map<String, FeedGroupRate>,
                        settings: BrokerAccountSettings ->
                trades.map { trade ->
                    val currentRate = currentRate(
                            rates = groupRates,
                            currencyName = trade.currencyName,
                            side = trade.side,
                            pending = true)

                    // The timezone raw offset in milliseconds is added to the trade time, so an
                    // offset of 7200000 moves a 10:00 stamp to 12:00. A currency absent from the
                    // rate map falls back to UNKNOWN category, PIP metric and currency id 0.
                    trade.copy(
                            date = Date(trade.date.time + settings.timezone.rawOffset),
                            currentRate = currentRate,
                            instrumentProductCategory = groupRates[trade.currencyName]?.instrumentProductCategory
                                    ?: InstrumentProductCategory.UNKNOWN,
                            priceChangeMetric = groupRates[trade.currencyName]?.priceChangeMetric
                                    ?: PriceChangeMetric.PIP,
                            currencyId = groupRates[trade.currencyName]?.currencyId ?: 0
                    )
                }
            })
            .subscribeOn(scheduler)
            .compose(TakeThrottleTransformer())
            .distinctUntilChanged()
            .replayingShare()

    /**
     * Infers open and close events only from changes in the number of open trades, not from trade
     * identities. scan emits its seed first, so subscribers see None before any list arrives.
     * Counts 2, 2, 1 then give Open, None, Close, since the first list is compared with the seed
     * count 0. This stream is not shared, so each subscriber keeps its own count starting from the
     * seed.
     */
    private val tradeActionsFlowable = tradingRepository.userOpenTrades()
            .map { list -> list.size }
            .scan(
                    Pair<TradeAction, Int>(TradeAction.None, 0)
            ) { pair, i ->
                val action = when {
                    // Several trades opening in one emission still give a single Open. A close and
                    // an open that leave the count unchanged give None.
                    i > pair.second -> TradeAction.Open
                    i < pair.second -> TradeAction.Close
                    else -> TradeAction.None
                }

                Pair(action, i)
            }
            .map { it.first }

    /**
     * Carries margin values from the position computation to margin(). A PublishProcessor keeps no
     * value, so only subscribers present at the moment of onNext receive it.
     */
    private val marginSubject = PublishProcessor.create<Double>()

    /**
     * Reads the user, then builds the position stream for that user from open trades, trade
     * actions, live rates, latest rates and broker settings. Each combined emission re-enriches
     * every open trade with pending = false rates. It then sums profits in the user's base
     * currency and precision, using the live rate map both for currency rates and for currency
     * pairs.
     */
    private val positionsFlowable =
            userRepository.user()
                    .subscribeOn(scheduler)
                    .flatMapPublisher { user ->

                        val positionFlowable = Flowable.combineLatest(
                                tradingRepository.userOpenTrades(),
                                tradeActionsFlowable,
                                ratesInteractor.rates(),
                                ratesInteractor.ratesLatest().toFlowable(),
                                userRepository.brokerAccountSettings().toFlowable(),
                                Function5 { trades: List<Trade>,
                                            tradeAction: TradeAction,
                                            groupRates: Map<String, FeedGroupRate>,
                                            groupRatesLatest: Map<String, FeedGroupRate>,
                                            settings: BrokerAccountSettings ->

                                    val openProfitSums = trades.map { trade ->
                                        val currentRate = currentRate(
                                                rates = groupRates,
                                                currencyName = trade.currencyName,
                                                side = trade.side,
                                                pending = false)

                                        // Uses the same date shift and fallbacks as orders, but
                                        // rates are taken as for open positions (pending = false).
                                        trade.copy(
                                                date = Date(trade.date.time + settings.timezone.rawOffset),
                                                currentRate = currentRate,
                                                instrumentProductCategory = groupRates[trade.currencyName]?.instrumentProductCategory
                                                        ?: InstrumentProductCategory.UNKNOWN,
                                                priceChangeMetric = groupRates[trade.currencyName]?.priceChangeMetric
                                                        ?: PriceChangeMetric.PIP,
                                                currencyId = groupRates[trade.currencyName]?.currencyId ?: 0
                                        )
                                    }.let { list ->
                                        list.sumAllOpenProfits(
                                                currencyRates = groupRates,
                                                currencyPairs = groupRates,
                                                baseCurrency = user.baseCurrency,
                                                decimalPrecision = user.precision)
                                    }

                                    // apply returns openProfitSums itself, so the margin work
                                    // below changes nothing in what the stream emits.
                                    openProfitSums.apply {
                                        // Margin is recomputed only when the user has
                                        // calculateMargin set. For an MT4 account this also
                                        // requires that the trade count just changed. Other
                                        // accounts recompute on every emission, including plain
                                        // rate ticks.
                                        val shouldRecalculateMargin =
                                                user.calculateMargin
                                                        && ((user.isMT4 && tradeAction != TradeAction.None)
                                                        || !user.isMT4)

                                        if (shouldRecalculateMargin) {
                                            // Account-based leverage uses the indicative value,
                                            // and otherwise the actual one. If the indicative
                                            // value is null, the actual leverage is used instead.
                                            val leverage =
                                                    if (settings.leverages.accountBased)
                                                        settings.leverages.indicativeLeverage
                                                    else
                                                        settings.leverages.actualLeverage

                                            // MT4 accounts price their margin from the latest-rate
                                            // map and other accounts from the live rate map. Only
                                            // the margin call takes calculateMarginPerTrade.
                                            val margin = trades.margin(
                                                    leverage = leverage
                                                            ?: settings.leverages.actualLeverage,
                                                    isMT4 = user.isMT4,
                                                    baseCurrency = user.baseCurrency,
                                                    rates = if (user.isMT4) groupRatesLatest else groupRates,
                                                    currencyPairs = if (user.isMT4) groupRatesLatest else groupRates,
                                                    calculateMarginPerTrade = calculateMarginPerTrade,
                                                    decimalPrecision = user.precision)

                                            // This runs inside the combine function, before the
                                            // throttle and distinct steps below. A margin value
                                            // can therefore be pushed even when the resulting sums
                                            // are later dropped as unchanged.
                                            marginSubject.onNext(margin)
                                        }

                                    }
                                })

                        positionFlowable
                    }
                    .compose(TakeThrottleTransformer())
                    .distinctUntilChanged()
                    .replayingShare()

    /**
     * Equity is open net plus balance plus credit. Balance 1000, credit 50 and net -20 give 1030.
     * totalProfit adds the closed profit to the open net. retry resubscribes after every error without
     * limit.
     */
    private val statsFlowable =
            userRepository.user()
                    .toFlowable()
                    .subscribeOn(scheduler)
                    .switchMap { user ->

                        Flowable.combineLatest(
                                followerRepository.finInfo(),
                                openProfitSum(),
                                BiFunction { finInfo: FinInfo, openProfit: OpenProfit ->
                                    TradingStats(
                                            balance = finInfo.balance,
                                            equity = openProfit.net + finInfo.balance + finInfo.credit,
                                            roi = finInfo.roi,
                                            closedProfit = finInfo.closedProfit,
                                            openProfit = openProfit.net,
                                            totalProfit = finInfo.closedProfit + openProfit.net,
                                            pips = openProfit.pips,
                                            lots = openProfit.lots,
                                            baseCurrencySymbol = user.baseCurrencySymbol)
                                })
                                .retry()
                    }
                    .compose(TakeThrottleTransformer())
                    .distinctUntilChanged()
                    .replayingShare()

    /**
     * Returns either pending orders or open positions and keeps only trades of the requested
     * traders. traderIds must hold at least one entry because its first element is read. retry
     * resubscribes after every error without limit.
     */
    fun trades(action: TradesLoadAction): Flowable<List<Trade>> =
            Flowable.just(action)
                    .flatMap {
                        when (action) {
                            is TradesLoadAction.Orders -> {
                                ordersFlowable.map<List<Trade>> { it }
                            }

                            is TradesLoadAction.Positions -> {
                                // Positions emit a sums result, and tradeList holds the enriched
                                // trades inside it.
                                positionsFlowable.map { it.tradeList }
                            }
                        }.map { list ->
                            if (action.traderIds[0] != TraderId.All)
                                // Reached only when the first id is not TraderId.All. In that case
                                // a trade is kept only if its traderId is one of the listed ids.
                                list.filter { action.traderIds.contains(it.traderId) }
                            else
                                list
                        }
                    }
                    .retry()

    /**
     * Each call returns the same unshared stream, so each subscriber starts its own Open/Close
     * detection from the seed.
     */
    fun tradeActions() = tradeActionsFlowable

    fun openProfitSumPerTrader(): Flowable<Map<String, OpenProfit>> =
            positionsFlowable.map {
                // The map is keyed by trader as a String, as produced by the profit summation.
                it.openProfitSumPerTrader
            }

    fun noPositionsPerTrader(): Flowable<Map<String, Int>> =
            positionsFlowable
                    .map {
                        // Groups open trades by the string form of their trader id. Traders with
                        // no open position are absent from the map rather than mapped to zero.
                        it.tradeList.groupBy { it.traderId.toString() }
                    }
                    .map {
                        it.mapValues {
                            // Trades from traders A, A and B give the map A=2, B=1.
                            it.value.size
                        }
                    }

    /**
     * statsFlowable uses this to build equity and open profit, so stats follow every distinct
     * position update.
     */
    fun openProfitSum(): Flowable<OpenProfit> =
            positionsFlowable.map {
                it.openProfitSum
            }

    /**
     * Merges a first result built once stats, margin and user have all emitted with later results
     * triggered only by stats emissions, each paired with the latest margin and user. After the
     * first result, a new margin value alone triggers nothing until stats emits again. Any error
     * replaces the rest of the stream with Empty and completes it.
     */
    fun margin(): Flowable<MarginLoadedResult> =
            Flowable
                    .merge(
                            Flowable.combineLatest(
                                    statsFlowable,
                                    marginSubject,
                                    userRepository.user().toFlowable(),
                                    Function3<TradingStats, Double, User, MarginLoadedResult> { stats: TradingStats, margin: Double, user: User ->
                                        Margin(
                                                margin = margin,
                                                marginFree = calculateFreeMargin(margin, stats.equity, user.precision),
                                                marginLevel = calculateMarginLevel(margin, stats.equity, user.precision),
                                                baseCurrencySymbol = stats.baseCurrencySymbol)
                                                .let {
                                                    // Free margin and margin level come from
                                                    // calculateFreeMargin and calculateMarginLevel,
                                                    // using the margin, the equity from stats and the
                                                    // user's precision.
                                                    MarginLoadedResult.Success(it)
                                                }
                                    })
                                    .take(1),
                            statsFlowable
                                    .withLatestFrom(
                                            marginSubject,
                                            userRepository.user().toFlowable(),
                                            Function3<TradingStats, Double, User, MarginLoadedResult> { stats: TradingStats, margin: Double, user: User ->
                                                Margin(
                                                        margin = margin,
                                                        marginFree = calculateFreeMargin(margin, stats.equity, user.precision),
                                                        marginLevel = calculateMarginLevel(margin, stats.equity, user.precision),
                                                        baseCurrencySymbol = stats.baseCurrencySymbol)
                                                        .let {
                                                            // The same calculation as the first branch. Here
                                                            // withLatestFrom drops stats items that arrive
                                                            // before both margin and user have emitted.
                                                            MarginLoadedResult.Success(it)
                                                        }
                                            })
                            )
                    .onErrorReturnItem(MarginLoadedResult.Empty)

    /**
     * Shared stats stream, so all callers observe one upstream subscription and get the last value
     * replayed.
     */
    fun stats(): Flowable<TradingStats> = statsFlowable

    /**
     * Builds position sums for one trader's open trades in the given base currency, always with
     * two decimals. Each call creates a new chain, so replay and sharing apply only among
     * subscribers of the returned instance.
     */
    fun traderPositionsFlowable(traderId: TraderId,
                                baseCurrency: String): Flowable<OpenProfitSumsResult<Trade>> =
            Flowable.combineLatest(
                    tradingRepository.traderOpenTrades(traderId),
                    ratesInteractor.rates(),
                    userRepository.brokerAccountSettings().toFlowable(),
                    Function3 { trades: List<Trade>,
                                groupRates: Map<String, FeedGroupRate>,
                                settings: BrokerAccountSettings ->

                        trades.map { trade ->
                            val currentRate = currentRate(
                                    rates = groupRates,
                                    currencyName = trade.currencyName,
                                    side = trade.side,
                                    pending = false)

                            // Same date shift and fallbacks as the user's own positions, with
                            // rates taken as for open positions.
                            trade.copy(
                                    date = Date(trade.date.time + settings.timezone.rawOffset),
                                    currentRate = currentRate,
                                    instrumentProductCategory = groupRates[trade.currencyName]?.instrumentProductCategory
                                            ?: InstrumentProductCategory.UNKNOWN,
                                    priceChangeMetric = groupRates[trade.currencyName]?.priceChangeMetric
                                            ?: PriceChangeMetric.PIP,
                                    currencyId = groupRates[trade.currencyName]?.currencyId ?: 0
                            )
                        }.let { list ->
                            list.sumAllOpenProfits(
                                    currencyRates = groupRates,
                                    currencyPairs = groupRates,
                                    baseCurrency = baseCurrency,
                                    decimalPrecision = 2)
                        }
                    })
                    .subscribeOn(scheduler)
                    .compose(TakeThrottleTransformer())
                    .distinctUntilChanged()
                    .replayingShare()
}
