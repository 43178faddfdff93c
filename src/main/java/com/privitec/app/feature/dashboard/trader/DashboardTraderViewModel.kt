/*
 * Drives a single trader's card on the dashboard. publish splits incoming view events by type and
 * sends each to its own transformer, which turns it into view changes. reduce then folds every
 * change into a new immutable state through copy. Only the dashboard load, unfollow and close-all
 * transformers call interactors; the close-all click first checks the current user's permission,
 * and every other transformer maps one event to one change. The injected traderId picks the
 * dashboard row that is shown and is also the trader that gets unfollowed or has its positions
 * closed.
 */
package com.privitec.app.feature.dashboard.trader

import android.text.Spannable
import android.text.style.ForegroundColorSpan
import androidx.core.text.toSpannable
import com.fiboda.app.R
import com.privitec.app.AppConfig
import com.privitec.app.analytics.AnalyticsEvent
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.app.feature.base.BaseViewModel
import com.privitec.app.feature.dashboard.domain.DashboardInteractor
import com.privitec.app.feature.trades.domain.CloseTradeAction
import com.privitec.app.feature.trades.domain.CloseTradeResult
import com.privitec.app.feature.trades.domain.TradesOldInteractor
import com.privitec.app.provider.ColorProvider
import com.privitec.app.provider.StringProvider
import com.privitec.controller.UserController
import com.privitec.controller.util.Format
import com.privitec.domain.LseResult
import com.privitec.domain.settings.SettingsInteractor
import com.privitec.domain.system.SystemInteractor
import com.privitec.model.TraderId
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import javax.inject.Inject

class DashboardTraderViewModel @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val dashboardInteractor: DashboardInteractor,
    private val settingsInteractor: SettingsInteractor,
    private val tradesOldInteractor: TradesOldInteractor,
    private val systemInteractor: SystemInteractor,
    private val colorProvider: ColorProvider,
    private val stringProvider: StringProvider,
    private val traderId: TraderId,
    private val appConfig: AppConfig
) : BaseViewModel<DashboardTraderViewEvent, DashboardTraderViewState, DashboardTraderViewChange>(),
    DashboardTraderContract.ViewModel {

    /**
     * Every figure starts as "-" until a dashboard arrives. isInPortfolio starts true, so the card
     * is not shown as removed before the first load has a chance to run.
     */
    override fun initialState(): DashboardTraderViewState = DashboardTraderViewState(
        traderId = traderId,
        loading = false,
        name = "-",
        totalProfit = "-".toSpannable(),
        openProfit = "-".toSpannable(),
        closedProfit = "-".toSpannable(),
        roi = "-".toSpannable(),
        lotsHeader = "-",
        positionsHeader = "-",
        unfollowTrader = null,
        closeAllTrades = null,
        unfollowTraderResult = null,
        closeAllTradesResult = null,
        cannotEditTrades = null,
        isWarningVisible = false,
        isUnfollowVisible = false,
        isInPortfolio = true,
        showView = null,
        traderSettingsIsVisible = false,
        hideHistoryButton = appConfig.hideDashboardTraderDetailsHistory,
        isMenuVisible = appConfig.hideCloseAllPerTrader.not(),
        isCloseAllVisible = false,
        followedFromAdvanced = true
    )

    /**
     * The stream pairs each request with its acknowledgement. OpenX sets showView, and the later
     * XOpened clears it, so a navigation is acted on once and not replayed when the state is
     * emitted again.
     */
    override fun publish(): Function<Observable<DashboardTraderViewEvent>, ObservableSource<DashboardTraderViewChange>> = bind {
        // The dashboard is requested once as soon as the view binds
        sources.add(
            source.ofType(DashboardTraderViewEvent.Load::class.java)
                .startWith(DashboardTraderViewEvent.Load)
                .compose(loadDashboardEvent)
        )
        // ofType gives each transformer only its own event class, so a transformer never has to
        // filter or cast events itself.
        sources.add(source.ofType(DashboardTraderViewEvent.OpenTraderSettings::class.java).compose(openTraderSettingsEvent))
        sources.add(source.ofType(DashboardTraderViewEvent.TraderSettingsOpened::class.java).compose(traderSettingsOpenedEvent))
        sources.add(source.ofType(DashboardTraderViewEvent.UnfollowTraderClicked::class.java).compose(unfollowClickedEvent))
        sources.add(source.ofType(DashboardTraderViewEvent.UnfollowTrader::class.java).compose(unfollowEvent))
        sources.add(source.ofType(DashboardTraderViewEvent.CloseAllTradesClicked::class.java).compose(closeAllTradesClickedEvent))
        sources.add(source.ofType(DashboardTraderViewEvent.CloseAllTrades::class.java).compose(closeAllTradesEvent))
        sources.add(source.ofType(DashboardTraderViewEvent.OpenHistory::class.java).compose(openHistoryEvent))
        sources.add(source.ofType(DashboardTraderViewEvent.HistoryOpened::class.java).compose(historyOpenedEvent))
        sources.add(source.ofType(DashboardTraderViewEvent.OpenTraderPage::class.java).compose(openTraderPageEvent))
        sources.add(source.ofType(DashboardTraderViewEvent.TraderPageOpened::class.java).compose(traderPageOpenedEvent))
        // Both strings are passed as lambdas, so each text is fetched from stringProvider only
        // when it is invoked, not when publish runs.
        valve { systemInteractor.internetConnectivity(
                { stringProvider.getString(R.string.Connected) },
                { stringProvider.getString(R.string.Connecting) }) }
        valve { hasActiveSubscribers }
    }

    /**
     * Each change clears the confirmation, success, info and warning messages and showView,
     * apart from the one field it sets. This keeps one-shot messages from showing again on later
     * changes.
     */
    override fun reduce(
        oldState: DashboardTraderViewState,
        change: DashboardTraderViewChange
    ): DashboardTraderViewState {
        // The when is used as the returned expression and has no else branch, so a new change type
        // will not compile until it gets a branch here.
        return when (change) {
            // Only the figures stay untouched here, so the last numbers stay visible under the
            // spinner. Only the unfollow flow emits Loading; a dashboard load goes straight to
            // DashboardLoaded and never sets loading to true.
            DashboardTraderViewChange.Loading -> oldState.copy(
                loading = true,
                unfollowTrader = null,
                closeAllTrades = null,
                unfollowTraderResult = null,
                closeAllTradesResult = null,
                cannotEditTrades = null,
                showView = null
            )
            is DashboardTraderViewChange.DashboardLoaded -> {
                // The trader is matched by traderId. When the dashboard no longer lists it, only
                // isInPortfolio changes, and every figure keeps its previous value.
                val trader = change.dashboard.traders.firstOrNull { it.traderId == traderId }
                if (trader != null) {
                    // Manual traders always show the localized Manual label, whatever name the
                    // dashboard holds for them.
                    val name = if (trader.traderId is TraderId.Manual) stringProvider.getString(R.string.Manual) else trader.name
                    // The pattern groups thousands and keeps two decimals, so 1234.5 yields the
                    // digits 1,234.50. The colour span covers the whole text from 0 to length. A
                    // total of exactly 0.0 counts as winning because the test is >= 0.0.
                    val totalProfit = Format.currency(change.dashboard.currency, "###,##0.00", trader.totalProfit)
                        .toSpannable().apply {
                            setSpan(
                                ForegroundColorSpan(
                                    if (trader.totalProfit >= 0.0) colorProvider.winning
                                    else colorProvider.losing
                                ), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    // Same rule as the total: -0.01 is coloured losing and 0.0 is coloured
                    // winning.
                    val openProfit =
                        Format.currency(change.dashboard.currency, "###,##0.00", trader.openProfit).toSpannable()
                            .apply {
                                setSpan(
                                    ForegroundColorSpan(
                                        if (trader.openProfit >= 0.0) colorProvider.winning
                                        else colorProvider.losing
                                    ), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            }
                    // Closed profit follows the same format and colour rule, based on its own
                    // sign.
                    val closedProfit =
                        Format.currency(change.dashboard.currency, "###,##0.00", trader.closedProfit).toSpannable()
                            .apply {
                                setSpan(
                                    ForegroundColorSpan(
                                        if (trader.closedProfit >= 0.0) colorProvider.winning
                                        else colorProvider.losing
                                    ), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            }
                    // roi is nullable. A value becomes a coloured percentage, and null becomes a
                    // dash in the neutral colour, unlike the uncoloured dash of the initial state.
                    val roi = trader.roi
                    // positionsLots is converted from standard lots into the configured lot unit
                    // before it is formatted with that unit's own pattern, so the header uses the
                    // app's lot convention.
                    val lots = Format.number(appConfig.lotSize.format, appConfig.lotSize.fromStandard(trader.positionsLots))
                    // For TraderId.Trader the flags follow isActive. An active trader shows
                    // unfollow, settings and close-all; an inactive one shows only the warning. A
                    // Manual id shows only close-all, and any other id kind shows none of these.
                    // isInPortfolio is not set here and keeps its previous value.
                    oldState.copy(
                        loading = false,
                        name = name,
                        totalProfit = totalProfit,
                        openProfit = openProfit,
                        closedProfit = closedProfit,
                        roi = roi?.let { value: Double ->
                            "${Format.number("###,##0.00", value)}%".toSpannable().apply {
                                // A roi of 12.5 becomes "12.50%" in the winning colour, and -3.0
                                // becomes "-3.00%" in the losing colour.
                                setSpan(
                                    ForegroundColorSpan(
                                        if (value >= 0.0) colorProvider.winning
                                        else colorProvider.losing
                                    ),
                                    0,
                                    length,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            }
                        } ?: "-".toSpannable().apply {
                            // The dash gets an explicit neutral span, so a missing roi never
                            // inherits a winning or losing colour.
                            setSpan(
                                ForegroundColorSpan(colorProvider.neutral),
                                0,
                                length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        },
                        lotsHeader = "$lots ${stringProvider.getString(R.string.Lots)}",
                        positionsHeader = "${trader.positionsNumber} ${stringProvider.getString(
                            R.plurals.open_positions,
                            trader.positionsNumber
                        )}",
                        unfollowTrader = null,
                        closeAllTrades = null,
                        unfollowTraderResult = null,
                        closeAllTradesResult = null,
                        cannotEditTrades = null,
                        isWarningVisible = traderId is TraderId.Trader && trader.isActive.not(),
                        isUnfollowVisible = traderId is TraderId.Trader && trader.isActive,
                        showView = null,
                        traderSettingsIsVisible = traderId is TraderId.Trader && trader.isActive,
                        isCloseAllVisible = (traderId is TraderId.Trader && trader.isActive) ||
                                traderId is TraderId.Manual,
                        followedFromAdvanced = trader.followedFromAdvanced
                    )
                } else {
                    // Only the flag changes; loading and the messages also keep their previous
                    // values in this branch.
                    oldState.copy(
                        isInPortfolio = false
                    )
                }
            }
            // This only sets the question text. The unfollow request itself starts only when a
            // separate UnfollowTrader event arrives.
            DashboardTraderViewChange.UnfollowTraderConfirmation -> oldState.copy(
                unfollowTrader = stringProvider.getString(R.string.RemoveTraderWarning),
                closeAllTrades = null,
                unfollowTraderResult = null,
                closeAllTradesResult = null,
                cannotEditTrades = null,
                showView = null
            )
            // The manual case is chosen by equality with TraderId.Manual. Any other id fills the
            // message with the name already in state, which is still "-" if no dashboard has
            // loaded.
            DashboardTraderViewChange.CloseAllTradesConfirmation -> oldState.copy(
                unfollowTrader = null,
                closeAllTrades = if (traderId == TraderId.Manual) stringProvider.getString(R.string.CloseManualOpenPositionsConfirmation) else stringProvider.getString(
                    R.string.CloseAllThePositionsFromTraderConfirmation,
                    oldState.name
                ),
                unfollowTraderResult = null,
                closeAllTradesResult = null,
                cannotEditTrades = null,
                showView = null
            )
            // Success turns off the loading flag that the Loading change set at the start of the
            // unfollow.
            DashboardTraderViewChange.UnfollowTraderSuccess -> oldState.copy(
                loading = false,
                unfollowTrader = null,
                closeAllTrades = null,
                unfollowTraderResult = stringProvider.getString(R.string.TheTraderHasBeenRemovedSuccessfullyFromYour),
                closeAllTradesResult = null,
                cannotEditTrades = null,
                showView = null
            )
            // The unfollow failure is shown through closeAllTradesResult, the same slot used for
            // close-all results.
            DashboardTraderViewChange.UnfollowTraderError -> oldState.copy(
                loading = false,
                unfollowTrader = null,
                closeAllTrades = null,
                unfollowTraderResult = null,
                closeAllTradesResult = stringProvider.getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn),
                cannotEditTrades = null,
                showView = null
            )
            is DashboardTraderViewChange.CloseAllTradesSuccess -> oldState.copy(
                unfollowTrader = null,
                closeAllTrades = null,
                unfollowTraderResult = null,
                closeAllTradesResult = change.message,
                cannotEditTrades = null,
                showView = null
            )
            // loading is left alone because the close-all flow never emits Loading.
            DashboardTraderViewChange.CloseAllTradesError -> oldState.copy(
                unfollowTrader = null,
                closeAllTrades = null,
                unfollowTraderResult = null,
                closeAllTradesResult = stringProvider.getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn),
                cannotEditTrades = null,
                showView = null
            )
            // Reached when the user may not open trades, in place of the close-all confirmation,
            // so no close request is ever sent in that case.
            DashboardTraderViewChange.TraderCannotEditTrades -> oldState.copy(
                unfollowTrader = null,
                closeAllTrades = null,
                unfollowTraderResult = null,
                closeAllTradesResult = null,
                cannotEditTrades = stringProvider.getString(R.string.TradeCannotBeEdited),
                showView = null
            )
            // The acknowledgement for OpenTraderSettings. It clears showView so the settings
            // screen is not opened again on the next emission.
            DashboardTraderViewChange.TraderSettingsOpened -> oldState.copy(
                unfollowTrader = null,
                closeAllTrades = null,
                unfollowTraderResult = null,
                closeAllTradesResult = null,
                cannotEditTrades = null,
                showView = null
            )
            // Only this change opens trader settings, and TraderSettingsOpened is expected to
            // clear it afterwards.
            DashboardTraderViewChange.OpenTraderSettings -> oldState.copy(
                unfollowTrader = null,
                closeAllTrades = null,
                unfollowTraderResult = null,
                closeAllTradesResult = null,
                cannotEditTrades = null,
                showView = DashboardTraderView.TraderSettings
            )
            // Clears showView after the trader page has been opened.
            DashboardTraderViewChange.TraderPageOpened -> oldState.copy(
                unfollowTrader = null,
                closeAllTrades = null,
                unfollowTraderResult = null,
                closeAllTradesResult = null,
                cannotEditTrades = null,
                showView = null
            )
            // Sets the navigation target to the trader page until TraderPageOpened arrives.
            DashboardTraderViewChange.OpenTraderPage -> oldState.copy(
                unfollowTrader = null,
                closeAllTrades = null,
                unfollowTraderResult = null,
                closeAllTradesResult = null,
                cannotEditTrades = null,
                showView = DashboardTraderView.TraderPage
            )
            // Clears showView after the history screen has been opened.
            DashboardTraderViewChange.HistoryOpened -> oldState.copy(
                unfollowTrader = null,
                closeAllTrades = null,
                unfollowTraderResult = null,
                closeAllTradesResult = null,
                cannotEditTrades = null,
                showView = null
            )
            // Sets the navigation target to the history screen until HistoryOpened arrives.
            DashboardTraderViewChange.OpenHistory -> oldState.copy(
                unfollowTrader = null,
                closeAllTrades = null,
                unfollowTraderResult = null,
                closeAllTradesResult = null,
                cannotEditTrades = null,
                showView = DashboardTraderView.TraderHistory
            )
        }
    }

    /**
     * switchMap drops the result of an earlier request when a new Load arrives. This way a slower,
     * older dashboard cannot overwrite a newer one in state.
     */
    private val loadDashboardEvent: ObservableTransformer<DashboardTraderViewEvent.Load, DashboardTraderViewChange> = eventTransformer {
        it.switchMap {
            // Each Load asks the interactor for the whole dashboard; reduce then picks out this
            // trader by traderId.
            dashboardInteractor.dashboard()
                .toObservable()
                .map(DashboardTraderViewChange::DashboardLoaded)
        }
    }

    /**
     * This and the following navigation transformers map each event to exactly one change, with no
     * side effects.
     */
    private val openTraderSettingsEvent: ObservableTransformer<DashboardTraderViewEvent.OpenTraderSettings, DashboardTraderViewChange> = eventTransformer {
        it.map { DashboardTraderViewChange.OpenTraderSettings }
    }

    private val traderSettingsOpenedEvent: ObservableTransformer<DashboardTraderViewEvent.TraderSettingsOpened, DashboardTraderViewChange> = eventTransformer {
        it.map { DashboardTraderViewChange.TraderSettingsOpened }
    }

    private val openHistoryEvent: ObservableTransformer<DashboardTraderViewEvent.OpenHistory, DashboardTraderViewChange> = eventTransformer {
        it.map { DashboardTraderViewChange.OpenHistory }
    }

    private val historyOpenedEvent: ObservableTransformer<DashboardTraderViewEvent.HistoryOpened, DashboardTraderViewChange> = eventTransformer {
        it.map { DashboardTraderViewChange.HistoryOpened }
    }

    private val openTraderPageEvent: ObservableTransformer<DashboardTraderViewEvent.OpenTraderPage, DashboardTraderViewChange> = eventTransformer {
        it.map { DashboardTraderViewChange.OpenTraderPage }
    }

    private val traderPageOpenedEvent: ObservableTransformer<DashboardTraderViewEvent.TraderPageOpened, DashboardTraderViewChange> = eventTransformer {
        it.map { DashboardTraderViewChange.TraderPageOpened }
    }

    /**
     * A click only asks for confirmation; no request is made until the view sends UnfollowTrader.
     */
    private val unfollowClickedEvent: ObservableTransformer<DashboardTraderViewEvent.UnfollowTraderClicked, DashboardTraderViewChange> = eventTransformer {
        it.map { DashboardTraderViewChange.UnfollowTraderConfirmation }
    }

    /**
     * doOnNext runs before the request starts, so the analytics event is sent once per unfollow
     * attempt whether it succeeds or fails.
     */
    private val unfollowEvent: ObservableTransformer<DashboardTraderViewEvent.UnfollowTrader, DashboardTraderViewChange> = eventTransformer {
        it.doOnNext { analyticsTracker.sendEvent(AnalyticsEvent("unfollow")) }
            .flatMap {
                // flatMap starts a separate request for every UnfollowTrader event, and earlier
                // ones are not cancelled, so repeated confirmations each send an unfollow.
                settingsInteractor.unfollow(traderId)
                    .toObservable()
                    .filter { it !is LseResult.Loading }
                    .map {
                        // Loading results were filtered out just above, so any remaining result
                        // other than LseResult.Success maps to the error change. startWith then
                        // places Loading ahead of that result in the stream.
                        if (it == LseResult.Success) DashboardTraderViewChange.UnfollowTraderSuccess
                        else DashboardTraderViewChange.UnfollowTraderError
                    }
                    .startWith(DashboardTraderViewChange.Loading)
            }
    }

    /**
     * Every click reads the current user from the UserController singleton, so a permission change
     * takes effect on the next click.
     */
    private val closeAllTradesClickedEvent: ObservableTransformer<DashboardTraderViewEvent.CloseAllTradesClicked, DashboardTraderViewChange> = eventTransformer {
        it.map {
            // canOpenTrades decides between showing the confirmation and showing the cannot-edit
            // message.
            if (UserController.getInstance().user.canOpenTrades) {
                DashboardTraderViewChange.CloseAllTradesConfirmation
            } else {
                DashboardTraderViewChange.TraderCannotEditTrades
            }
        }
    }
    /**
     * Analytics goes out for each confirmed close-all before the request. Unlike unfollow, no
     * Loading change is emitted, so the spinner stays as it was.
     */
    private val closeAllTradesEvent: ObservableTransformer<DashboardTraderViewEvent.CloseAllTrades, DashboardTraderViewChange> = eventTransformer {
        it.doOnNext { analyticsTracker.sendEvent(AnalyticsEvent("position_close_trader")) }
            .flatMap {
                // positions is always true here, and the action targets every position of this
                // traderId.
                tradesOldInteractor.closeTrade(
                    CloseTradeAction.Trader(
                        positions = true,
                        traderId = traderId
                    )
                )
                    .toObservable()
                    .map {
                        // The when must cover both result kinds. A success passes its own message
                        // to the view, while an error shows the generic localized text set in
                        // reduce.
                        when (it) {
                            is CloseTradeResult.Success -> DashboardTraderViewChange.CloseAllTradesSuccess(
                                message = it.message
                            )
                            is CloseTradeResult.Error -> DashboardTraderViewChange.CloseAllTradesError
                        }
                    }
            }
    }

}
