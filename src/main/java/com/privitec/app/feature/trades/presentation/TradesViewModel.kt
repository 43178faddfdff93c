/*
 * Turns trade-list screen events into state changes for the trades list. Load events stream trades
 * and pair each emission with the latest dashboard trader list; swipe and select events are
 * checked against the user's permissions and combo membership; close events report analytics and
 * call the close interactor. ListTouch events toggle a shared flag that pauses trade updates while
 * the list is touched. reduce folds each change into the state, and createTradesList builds the
 * list rows, with optional per-trader section headers and empty sections.
 */
package com.privitec.app.feature.trades.presentation

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.fiboda.app.R
import com.privitec.app.AppConfig
import com.privitec.app.analytics.AnalyticsEvent
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.app.feature.base.BaseViewModel
import com.privitec.app.feature.dashboard.domain.DashboardInteractor
import com.privitec.app.feature.dashboard.domain.DashboardTrader
import com.privitec.app.feature.trades.domain.CloseTradeAction
import com.privitec.app.feature.trades.domain.CloseTradeResult
import com.privitec.app.feature.trades.domain.TradesOldInteractor
import com.privitec.app.provider.ColorProvider
import com.privitec.app.provider.StringProvider
import com.privitec.controller.UserController
import com.privitec.controller.util.Format
import com.privitec.domain.trading.TradesLoadAction
import com.privitec.domain.trading.TradingInteractor
import com.privitec.model.PriceChangeMetric
import com.privitec.model.Trade
import com.privitec.model.TradeType
import com.privitec.model.TraderId
import com.privitec.util.rx.ValveTransformer
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Named

/**
 * The traderIds list chooses which traders are loaded and which get empty sections. The two named
 * flags control whether section headers appear and whether configured traders with no trades still
 * get a header.
 */
class TradesViewModel @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val tradingInteractor: TradingInteractor,
    private val tradesOldInteractor: TradesOldInteractor,
    private val dashboardInteractor: DashboardInteractor,
    private val stringProvider: StringProvider,
    private val colorProvider: ColorProvider,
    private val traderIds: List<TraderId>,
    @Named("ShowSections") private val showSections: Boolean,
    @Named("ShowEmptySections") private val showEmptySections: Boolean,
    private val appConfig: AppConfig,
    private val userController: UserController
) : BaseViewModel<TradeViewEvent, TradesViewState, TradeViewChange>(), TradesContract.TradesViewModel {

    /**
     * Starts as true, so trade updates flow until a ListTouch event sets it to false. Only
     * disableUpdateEvent writes it, and loadTradesEvent reads it.
     */
    private val enableTradesUpdateSubject = BehaviorSubject.createDefault(true)

    private val loadTradesEvent = eventTransformer<TradeViewEvent.Load, TradeViewChange> {
        // flatMap starts a new trades stream for each Load event without cancelling the streams
        // started by earlier Load events.
        it.flatMap { tradesLoadEvent ->
            tradingInteractor.trades(
                if (tradesLoadEvent is TradeViewEvent.Load.Positions) {
                    // Load.Positions asks for positions of the configured traders; every other
                    // Load subtype asks for orders.
                    TradesLoadAction.Positions(traderIds)
                } else {
                    TradesLoadAction.Orders(traderIds)
                }
            ).toObservable()
                .compose(ValveTransformer(hasActiveSubscribers))
                .filter { enableTradesUpdateSubject.value ?: true }
                .withLatestFrom(
                    dashboardInteractor.dashboard().toObservable().map { portfolio ->
                        portfolio.combos.fold(listOf<DashboardTrader>()) { acc, portfolioCombo ->
                            acc + portfolioCombo.traders
                        } + portfolio.traders

                    },
                    BiFunction<List<Trade>, List<DashboardTrader>, TradeViewChange> { trades, portfolioTraders ->
                        TradeViewChange.TradesLoaded(trades, portfolioTraders)
                    })
        }
    }

    private val swipeTradeEvent = eventTransformer<TradeViewEvent.SwipeTrade, TradeViewChange> {
        // The checks run in order, so a user who cannot open trades gets TraderCannotEditTrades
        // even for a combo trade. Only a non-combo trade of a permitted user reaches the close
        // confirmation.
        it.map { event ->
            when {
                !UserController.getInstance().user.canOpenTrades -> {
                    TradeViewChange.TraderCannotEditTrades(event.ticket)
                }
                event.trade.comboId != null -> {
                    TradeViewChange.TradeCaNotBeEdited(event.ticket)
                }
                else -> {
                    TradeViewChange.CloseTradeConfirmation(event.ticket)
                }
            }
        }
    }

    private val closeTradeEvent = eventTransformer<TradeViewEvent.CloseTrade, TradeViewChange> {
        // The analytics event is sent once for each CloseTrade event, before the close request is
        // made, whatever its outcome.
        it.doOnNext {
            // TODO: Here we are not tracking type (SL, TP) when closing
            analyticsTracker.sendEvent(AnalyticsEvent("position_close"))
        }.flatMap { event ->
            tradesOldInteractor.closeTrade(CloseTradeAction.One(ticket = event.ticket))
                .toObservable()
                .map<TradeViewChange> {
                    // A success passes the result's message through. An error is replaced with a
                    // generic localized message.
                    when (it) {
                        is CloseTradeResult.Success -> TradeViewChange.TradeClosed(it.message)
                        is CloseTradeResult.Error -> TradeViewChange.Error(stringProvider.getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn))
                    }
                }
                .startWith(TradeViewChange.Loading)
        }
    }

    private val editTradeEvent =
        eventTransformer<TradeViewEvent.SelectTrade, TradeViewChange> { events ->
            events.map { event ->
                when {
                    // Uses the same permission check and combo check, in the same order, as the
                    // swipe handler, but ends in ShowTrade instead of a close confirmation.
                    !UserController.getInstance().user.canOpenTrades -> {
                        TradeViewChange.TraderCannotEditTrades(event.ticket)
                    }
                    event.trade.comboId != null -> {
                        TradeViewChange.TradeCaNotBeEdited(event.ticket)
                    }
                    else -> TradeViewChange.ShowTrade(event.trade)
                }
            }
        }

    private val disableUpdateEvent =
        eventTransformer<TradeViewEvent.ListTouch, TradeViewChange> {
            // Touching the list sets the flag to false, which pauses updates. Releasing it sets
            // the flag back to true.
            it.doOnNext {
                enableTradesUpdateSubject.onNext(!it.isTouched)
            }.filter { false }.map<TradeViewChange> { null }
        }

    /**
     * Each event type is routed to its own transformer by class. A Load subtype therefore reaches
     * only loadTradesEvent.
     */
    override fun publish() = bind {
        sources.add(source.ofType(TradeViewEvent.Load::class.java).compose(loadTradesEvent))
        sources.add(source.ofType(TradeViewEvent.ListTouch::class.java).compose(disableUpdateEvent))
        sources.add(source.ofType(TradeViewEvent.SwipeTrade::class.java).compose(swipeTradeEvent))
        sources.add(source.ofType(TradeViewEvent.SelectTrade::class.java).compose(editTradeEvent))
        sources.add(source.ofType(TradeViewEvent.CloseTrade::class.java).compose(closeTradeEvent))
    }

    override fun reduce(
        oldState: TradesViewState, change: TradeViewChange
    ): TradesViewState = when (change) {
        is TradeViewChange.TradesLoaded -> oldState.copy(
            trades = createTradesList(
                change.trades, change.traders
            ), emptyMessageVisible = change.trades.isEmpty() && !showEmptySections
        )
        // The confirmation, show, and permission changes leave the state unchanged.
        TradeViewChange.Loading -> oldState.copy(loading = true)
        is TradeViewChange.TradeClosed -> oldState.copy(loading = false)
        is TradeViewChange.Error -> oldState.copy(loading = false)
        is TradeViewChange.CloseTradeConfirmation -> oldState
        is TradeViewChange.ShowTrade -> oldState
        is TradeViewChange.TraderCannotEditTrades -> oldState
        is TradeViewChange.TradeCaNotBeEdited -> oldState
    }

    /**
     * Nothing is loading, there are no rows, and the empty message is hidden until the first
     * TradesLoaded arrives.
     */
    override fun initialState(): TradesViewState {
        return TradesViewState(
            loading = false,
            trades = listOf(),
            emptyMessageVisible = false
        )
    }

    /**
     * Rows keep the order of the incoming trades. With sections on, a header goes in whenever the
     * trader id differs from the previous trade's id. Trades for A, A, B give header A, two
     * positions, header B, one position. Trades for A, B, A give three headers, because A's trades
     * are not next to each other.
     */
    private fun createTradesList(
        trades: List<Trade>,
        traders: List<DashboardTrader>
    ): List<TradeItemViewState> {
        return mutableListOf<TradeItemViewState>().apply {
            var lastTraderId: TraderId? = null
            trades.forEach { trade ->
                if (showSections && lastTraderId != trade.traderId) {
                    // If the trader is missing from the dashboard list, the summary falls back to
                    // 0 positions and 0.0 lots, converted through lotSize.fromStandard before
                    // formatting. The header name comes from the trade itself.
                    traders.firstOrNull {
                        it.traderId == trade.traderId
                    }.let { it2 ->
                        this += TraderItemViewState(
                            traderId = trade.traderId,
                            traderName = trade.traderName,
                            summaries = "${(it2?.positionsNumber ?: 0)} ${
                                stringProvider.getString(
                                    R.plurals.open_positions, (it2?.positionsNumber ?: 0)
                                )
                            } - ${
                                Format.number(
                                    appConfig.lotSize.format, appConfig.lotSize.fromStandard(
                                        (it2?.positionsLots ?: 0.0)
                                    )
                                )
                            } ${stringProvider.getString(R.string.Lots)}"
                        )
                    }
                }
                // Each trade becomes one Position row after its optional header.
                when (trade.type) {
                    TradeType.POSITION -> {
                        this += TradeViewState.Position(
                            currency = "${trade.currencyName} | ${trade.action}",
                            open = "${stringProvider.getString(R.string.open)}: ${trade.entryRate}",
                            current = "${stringProvider.getString(R.string.Now)}: ${trade.currentRate}",
                            profit = (if (appConfig.showPositionInterest) trade.gross else trade.net).let {
                                val value =
                                    Format.currency(userController.baseCurrencySymbol, "###,##0.00", it)
                                // The span covers the whole text, from 0 to length.
                                SpannableString(value).apply {
                                    setSpan(
                                        ForegroundColorSpan(
                                            if (it >= 0) {
                                                colorProvider.winning
                                            } else {
                                                colorProvider.losing
                                            }
                                        ), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                                    )
                                }
                            },
                            pips = "${trade.pips} ${
                                if (trade.priceChangeMetric == PriceChangeMetric.POINT) {
                                    stringProvider.getString(R.string.Points)
                                } else {
                                    stringProvider.getString(R.string.Pips)
                                }
                            }".let {
                                SpannableString(it).apply {
                                    setSpan(
                                        ForegroundColorSpan(
                                            if (trade.pips >= 0) {
                                                colorProvider.winning
                                            } else {
                                                colorProvider.losing
                                            }
                                        ), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                                    )
                                }
                            },
                            lots = "${
                                Format.number(
                                    appConfig.lotSize.format, appConfig.lotSize.fromStandard(
                                        trade.lots
                                    )
                                )
                            } ${stringProvider.getString(R.string.Lots)}",
                            interest = "${stringProvider.getString(R.string.Interest)}: ${
                                Format.currency(
                                    userController.baseCurrencySymbol, "###,##0.00", trade.swaps
                                )
                            }",
                            showInterest = appConfig.showPositionInterest,
                            margin = if (trade.margin.isNaN()) {
                                "Margin: -"
                            } else {
                                "${stringProvider.getString(R.string.Margin)}: ${
                                    Format.currency(
                                        userController.baseCurrencySymbol,
                                        "###,##0.00",
                                        trade.margin
                                    )
                                }"
                            },
                            showMargin = !trade.margin.isNaN() && appConfig.showPositionMargin,
                            ticket = trade.traderTicket,
                            trade = trade
                        )
                    }
                    else -> {
                        TODO()
                    }
                }
                // Updated after the rows are added, so the next trade compares its trader id
                // against this trade's.
                lastTraderId = trade.traderId
            }
            // Runs after all trades are added, so empty sections always come after the trade rows,
            // in traderIds order.
            if (showSections && showEmptySections) {
                traderIds.forEach { traderId ->
                    if (filterIsInstance<TraderItemViewState>().find { it.traderId == traderId } == null) {
                        // A trader missing from the dashboard list gets an empty name and a 0
                        // positions, 0 lots summary.
                        val trader = traders.firstOrNull {
                            it.traderId == traderId
                        }
                        this += TraderItemViewState(
                            traderId = traderId,
                            traderName = trader?.name?: "",
                            summaries = "${(trader?.positionsNumber ?: 0)} ${
                                stringProvider.getString(
                                    R.plurals.open_positions, (trader?.positionsNumber ?: 0)
                                )
                            } - ${
                                Format.number(
                                    appConfig.lotSize.format, appConfig.lotSize.fromStandard(
                                        (trader?.positionsLots ?: 0.0)
                                    )
                                )
                            } ${stringProvider.getString(R.string.Lots)}"
                        )
                        // Each header added here is followed by one empty-row marker.
                        this += EmptyItemViewState()
                    }
                }
            }
        }
    }
}
