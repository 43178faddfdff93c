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

/**
 * Drives the dashboard card of one trader, the one given by traderId. View events become changes,
 * and reduce folds each change into a new DashboardTraderViewState.
 */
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
     * Every figure starts as "-" until a dashboard arrives. traderExists starts true, so the card
     * is not shown as removed before the first load has a chance to run.
     */
    override fun initialState(): DashboardTraderViewState = DashboardTraderViewState(
        traderId = traderId,
        loading = false,
        name = "-",
        totalProfit = "-".toSpannable(),
        openProfitAmount = "-".toSpannable(),
        closedProfitAmount = "-".toSpannable(),
        roi = "-".toSpannable(),
        lots = "-",
        openPositions = "-",
        removeConfirmationMessage = null,
        closeAllConfirmationMessage = null,
        removeSuccessMessage = null,
        tradeInfoMessage = null,
        tradeWarningMessage = null,
        isInactive = false,
        isActive = false,
        traderExists = true,
        navigation = null,
        canOpenNewTrades = false,
        isHistoryHidden = appConfig.hideDashboardTraderDetailsHistory,
        isClosedAllTradesOptionVisible = appConfig.hideCloseAllPerTrader.not(),
        isCloseAllVisible = false,
        followedFromAdvanced = true
    )

    /**
     * The stream pairs each request with its acknowledgement. OpenX sets navigation, and the later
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
        valve { systemInteractor.internetConnectivity(
                { stringProvider.getString(R.string.Connected) },
                { stringProvider.getString(R.string.Connecting) }) }
        valve { hasActiveSubscribers }
    }

    /**
     * Each change clears the confirmation, success, info and warning messages and the navigation,
     * apart from the one field it sets. This keeps one-shot messages from showing again on later
     * changes.
     */
    override fun reduce(
        oldState: DashboardTraderViewState,
        change: DashboardTraderViewChange
    ): DashboardTraderViewState {
        return when (change) {
            // A reload wipes any message still pending. The flag set here is cleared by
            // DashboardLoaded when the trader is found and by the unfollow results. The not-found
            // branch leaves it as it was.
            DashboardTraderViewChange.Loading -> oldState.copy(
                loading = true,
                removeConfirmationMessage = null,
                closeAllConfirmationMessage = null,
                removeSuccessMessage = null,
                tradeInfoMessage = null,
                tradeWarningMessage = null,
                navigation = null
            )
            is DashboardTraderViewChange.DashboardLoaded -> {
                // The trader is matched by traderId. When the dashboard no longer lists it, only
                // traderExists changes, and every figure keeps its previous value.
                val trader = change.dashboard.traders.firstOrNull { it.traderId == traderId }
                if (trader != null) {
                    // A TraderId.Manual entry shows the localized "Manual" label in place of the
                    // trader name from the dashboard.
                    val name = if (trader.traderId is TraderId.Manual) stringProvider.getString(R.string.Manual) else trader.name
                    // The pattern groups thousands and keeps two decimals, so 1234.5 gives
                    // 1,234.50. The span covers the whole text. Zero counts as winning, because
                    // the test is >= 0.0.
                    val totalProfit = Format.currency(change.dashboard.currency, "###,##0.00", trader.totalProfit)
                        .toSpannable().apply {
                            setSpan(
                                ForegroundColorSpan(
                                    if (trader.totalProfit >= 0.0) colorProvider.winning
                                    else colorProvider.losing
                                ), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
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
                    // roi may be null. A null value shows "-" in the neutral colour, which keeps a
                    // missing ROI apart from 0.00%.
                    val roi = trader.roi
                    // positionsLots is given in standard lots. It is converted into the configured
                    // lot size unit before being formatted with that unit's own pattern.
                    val lots = Format.number(appConfig.lotSize.format, appConfig.lotSize.fromStandard(trader.positionsLots))
                    oldState.copy(
                        loading = false,
                        name = name,
                        totalProfit = totalProfit,
                        openProfitAmount = openProfit,
                        closedProfitAmount = closedProfit,
                        roi = roi?.let { value: Double ->
                            "${Format.number("###,##0.00", value)}%".toSpannable().apply {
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
                            setSpan(
                                ForegroundColorSpan(colorProvider.neutral),
                                0,
                                length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        },
                        lots = "$lots ${stringProvider.getString(R.string.Lots)}",
                        openPositions = "${trader.positionsNumber} ${stringProvider.getString(
                            R.plurals.open_positions,
                            trader.positionsNumber
                        )}",
                        removeConfirmationMessage = null,
                        closeAllConfirmationMessage = null,
                        removeSuccessMessage = null,
                        tradeInfoMessage = null,
                        tradeWarningMessage = null,
                        isInactive = traderId is TraderId.Trader && trader.isActive.not(),
                        isActive = traderId is TraderId.Trader && trader.isActive,
                        navigation = null,
                        canOpenNewTrades = traderId is TraderId.Trader && trader.isActive,
                        isCloseAllVisible = (traderId is TraderId.Trader && trader.isActive) ||
                                oldState.isCloseAllVisible,
                        followedFromAdvanced = trader.followedFromAdvanced
                    )
                } else {
                    oldState.copy(
                        traderExists = false
                    )
                }
            }
            DashboardTraderViewChange.UnfollowTraderConfirmation -> oldState.copy(
                removeConfirmationMessage = stringProvider.getString(R.string.RemoveTraderWarning),
                closeAllConfirmationMessage = null,
                removeSuccessMessage = null,
                tradeInfoMessage = null,
                tradeWarningMessage = null,
                navigation = null
            )
            // The confirmation text uses oldState.name. Before the first load, that name is still
            // "-".
            DashboardTraderViewChange.CloseAllTradesConfirmation -> oldState.copy(
                removeConfirmationMessage = null,
                closeAllConfirmationMessage = if (traderId == TraderId.Manual) stringProvider.getString(R.string.CloseManualOpenPositionsConfirmation) else stringProvider.getString(
                    R.string.CloseAllThePositionsFromTraderConfirmation,
                    oldState.name
                ),
                removeSuccessMessage = null,
                tradeInfoMessage = null,
                tradeWarningMessage = null,
                navigation = null
            )
            DashboardTraderViewChange.UnfollowTraderSuccess -> oldState.copy(
                loading = false,
                removeConfirmationMessage = null,
                closeAllConfirmationMessage = null,
                removeSuccessMessage = stringProvider.getString(R.string.TheTraderHasBeenRemovedSuccessfullyFromYour),
                tradeInfoMessage = null,
                tradeWarningMessage = null,
                navigation = null
            )
            // The unfollow failure is shown through tradeInfoMessage, the same slot used for
            // close-all results.
            DashboardTraderViewChange.UnfollowTraderError -> oldState.copy(
                loading = false,
                removeConfirmationMessage = null,
                closeAllConfirmationMessage = null,
                removeSuccessMessage = null,
                tradeInfoMessage = stringProvider.getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn),
                tradeWarningMessage = null,
                navigation = null
            )
            is DashboardTraderViewChange.CloseAllTradesSuccess -> oldState.copy(
                removeConfirmationMessage = null,
                closeAllConfirmationMessage = null,
                removeSuccessMessage = null,
                tradeInfoMessage = change.message,
                tradeWarningMessage = null,
                navigation = null
            )
            // No Loading change is sent for close-all, so its result leaves the loading flag
            // alone.
            DashboardTraderViewChange.CloseAllTradesError -> oldState.copy(
                removeConfirmationMessage = null,
                closeAllConfirmationMessage = null,
                removeSuccessMessage = null,
                tradeInfoMessage = stringProvider.getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn),
                tradeWarningMessage = null,
                navigation = null
            )
            DashboardTraderViewChange.TraderCannotEditTrades -> oldState.copy(
                removeConfirmationMessage = null,
                closeAllConfirmationMessage = null,
                removeSuccessMessage = null,
                tradeInfoMessage = null,
                tradeWarningMessage = stringProvider.getString(R.string.TradeCannotBeEdited),
                navigation = null
            )
            DashboardTraderViewChange.TraderSettingsOpened -> oldState.copy(
                removeConfirmationMessage = null,
                closeAllConfirmationMessage = null,
                removeSuccessMessage = null,
                tradeInfoMessage = null,
                tradeWarningMessage = null,
                navigation = null
            )
            // This navigation stays in the state until TraderSettingsOpened clears it.
            DashboardTraderViewChange.OpenTraderSettings -> oldState.copy(
                removeConfirmationMessage = null,
                closeAllConfirmationMessage = null,
                removeSuccessMessage = null,
                tradeInfoMessage = null,
                tradeWarningMessage = null,
                navigation = DashboardTraderView.TraderSettings
            )
            DashboardTraderViewChange.TraderPageOpened -> oldState.copy(
                removeConfirmationMessage = null,
                closeAllConfirmationMessage = null,
                removeSuccessMessage = null,
                tradeInfoMessage = null,
                tradeWarningMessage = null,
                navigation = null
            )
            DashboardTraderViewChange.OpenTraderPage -> oldState.copy(
                removeConfirmationMessage = null,
                closeAllConfirmationMessage = null,
                removeSuccessMessage = null,
                tradeInfoMessage = null,
                tradeWarningMessage = null,
                navigation = DashboardTraderView.TraderPage
            )
            DashboardTraderViewChange.HistoryOpened -> oldState.copy(
                removeConfirmationMessage = null,
                closeAllConfirmationMessage = null,
                removeSuccessMessage = null,
                tradeInfoMessage = null,
                tradeWarningMessage = null,
                navigation = null
            )
            DashboardTraderViewChange.OpenHistory -> oldState.copy(
                removeConfirmationMessage = null,
                closeAllConfirmationMessage = null,
                removeSuccessMessage = null,
                tradeInfoMessage = null,
                tradeWarningMessage = null,
                navigation = DashboardTraderView.TraderHistory
            )
        }
    }

    /**
     * switchMap drops a dashboard request that is still running when a newer Load arrives. Only
     * the latest request can reach the state.
     */
    private val loadDashboardEvent: ObservableTransformer<DashboardTraderViewEvent.Load, DashboardTraderViewChange> = eventTransformer {
        switchMap {
            dashboardInteractor.dashboard()
                .toObservable()
                .map(DashboardTraderViewChange::DashboardLoaded)
        }
    }

    private val openTraderSettingsEvent: ObservableTransformer<DashboardTraderViewEvent.OpenTraderSettings, DashboardTraderViewChange> = eventTransformer {
        map { DashboardTraderViewChange.OpenTraderSettings }
    }

    private val traderSettingsOpenedEvent: ObservableTransformer<DashboardTraderViewEvent.TraderSettingsOpened, DashboardTraderViewChange> = eventTransformer {
        map { DashboardTraderViewChange.TraderSettingsOpened }
    }

    private val openHistoryEvent: ObservableTransformer<DashboardTraderViewEvent.OpenHistory, DashboardTraderViewChange> = eventTransformer {
        map { DashboardTraderViewChange.OpenHistory }
    }

    private val historyOpenedEvent: ObservableTransformer<DashboardTraderViewEvent.HistoryOpened, DashboardTraderViewChange> = eventTransformer {
        map { DashboardTraderViewChange.HistoryOpened }
    }

    private val openTraderPageEvent: ObservableTransformer<DashboardTraderViewEvent.OpenTraderPage, DashboardTraderViewChange> = eventTransformer {
        map { DashboardTraderViewChange.OpenTraderPage }
    }

    private val traderPageOpenedEvent: ObservableTransformer<DashboardTraderViewEvent.TraderPageOpened, DashboardTraderViewChange> = eventTransformer {
        map { DashboardTraderViewChange.TraderPageOpened }
    }

    private val unfollowClickedEvent: ObservableTransformer<DashboardTraderViewEvent.UnfollowTraderClicked, DashboardTraderViewChange> = eventTransformer {
        map { DashboardTraderViewChange.UnfollowTraderConfirmation }
    }

    private val unfollowEvent: ObservableTransformer<DashboardTraderViewEvent.UnfollowTrader, DashboardTraderViewChange> = eventTransformer {
        // The event is sent before the request runs, so it is recorded even when the unfollow
        // fails.
        doOnNext { analyticsTracker.sendEvent(AnalyticsEvent("unfollow")) }
            .flatMap {
                settingsInteractor.unfollow(traderId)
                    .toObservable()
                    .filter { it !is LseResult.Loading }
                    .map {
                        // Any result other than LseResult.Success, not only an explicit failure,
                        // is reported as UnfollowTraderError.
                        if (it == LseResult.Success) DashboardTraderViewChange.UnfollowTraderSuccess
                        else DashboardTraderViewChange.UnfollowTraderError
                    }
                    .startWith(DashboardTraderViewChange.Loading)
            }
    }

    private val closeAllTradesClickedEvent: ObservableTransformer<DashboardTraderViewEvent.CloseAllTradesClicked, DashboardTraderViewChange> = eventTransformer {
        map {
            // Permission is read from the UserController singleton at click time. When trades
            // cannot be opened, a warning is shown in place of the confirmation.
            if (UserController.getInstance().user.canOpenTrades) {
                DashboardTraderViewChange.CloseAllTradesConfirmation
            } else {
                DashboardTraderViewChange.TraderCannotEditTrades
            }
        }
    }
    private val closeAllTradesEvent: ObservableTransformer<DashboardTraderViewEvent.CloseAllTrades, DashboardTraderViewChange> = eventTransformer {
        // The close-all event is tracked before the request, whatever its outcome.
        doOnNext { analyticsTracker.sendEvent(AnalyticsEvent("position_close_trader")) }
            .flatMap {
                // closesParents is always true here, and the action targets every trade of this
                // traderId.
                tradesOldInteractor.closeTrade(
                    CloseTradeAction.Trader(
                        closesParents = true,
                        traderId = traderId
                    )
                )
                    .toObservable()
                    .map {
                        // The success message comes from the close result itself, not from string
                        // resources.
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
