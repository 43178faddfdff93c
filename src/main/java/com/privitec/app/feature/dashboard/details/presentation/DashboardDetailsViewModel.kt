/*
 * Turns the dashboard details screen's view events into state changes and folds those changes into
 * one view state for trader and combo rows plus overall profit totals. publish routes each event
 * type through its own transformer, and the resulting changes reach reduce, which formats money,
 * ROI and colours. Dashboard data arrives from the interactor whenever it emits. The shared
 * enableTradesUpdateSubject lets list touches, handled in disableUpdateEvent, drop those dashboard
 * emissions inside loadDashboardEvent. Stats are merged in without that gate, so the summary
 * figures keep updating during a touch.
 */
package com.privitec.app.feature.dashboard.details.presentation

import com.fiboda.app.R
import com.privitec.app.AppConfig
import com.privitec.app.analytics.AnalyticsEvent
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.app.feature.base.BaseViewModel
import com.privitec.app.feature.dashboard.domain.DashboardInteractor
import com.privitec.app.provider.ColorProvider
import com.privitec.app.provider.StringProvider
import com.privitec.controller.util.Format
import com.privitec.data.user.UserRepository
import com.privitec.domain.system.SystemInteractor
import com.privitec.domain.trading.TradingInteractor
import com.privitec.model.TraderId
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

class DashboardDetailsViewModel @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val dashboardInteractor: DashboardInteractor,
    private val tradingInteractor: TradingInteractor,
    private val systemInteractor: SystemInteractor,
    private val userRepository: UserRepository,
    private val colorProvider: ColorProvider,
    private val stringProvider: StringProvider,
    private val appConfig: AppConfig
) : BaseViewModel<DashboardDetailsViewEvent, DashboardDetailsViewState, DashboardDetailsViewChange>(),
    DashboardDetailsContract.ViewModel {

    // Dashboard updates are dropped while the user is touching the list
    private val enableTradesUpdateSubject = BehaviorSubject.createDefault(true)

    override fun publish() = bind {

        // startWith makes the first load happen on subscription, so the view never has to send
        // LoadDashboardDetails itself.
        sources.add(source.ofType(DashboardDetailsViewEvent.LoadDashboardDetails::class.java).startWith(DashboardDetailsViewEvent.LoadDashboardDetails).compose(loadDashboardEvent))
        sources.add(source.ofType(DashboardDetailsViewEvent.ShowDashboardTrader::class.java).compose(traderSelectedEvent))
        sources.add(source.ofType(DashboardDetailsViewEvent.ShowDashboardCombo::class.java).compose(comboSelectedEvent))
        sources.add(source.ofType(DashboardDetailsViewEvent.FloatingActionButtonTradersClicked::class.java).compose(followTraderEvent))
        sources.add(source.ofType(DashboardDetailsViewEvent.FloatingActionButtonCombosClicked::class.java).compose(followComboEvent))
        sources.add(source.ofType(DashboardDetailsViewEvent.FloatingActionButtonClicked::class.java).compose(floatingButtonEvent))
        sources.add(source.ofType(DashboardDetailsViewEvent.ListTouch::class.java).compose(disableUpdateEvent))

        // The connectivity call gets two string builders, one for the connected label and one for
        // the connecting label, both from string resources.
        valve { systemInteractor.internetConnectivity({ stringProvider.getString(R.string.Connected) }) { stringProvider.getString(R.string.Connecting)} }
        valve { hasActiveSubscribers }
    }

    /**
     * Until the first LoadStats arrives, every summary figure shows "-" in the neutral colour.
     * Until the first LoadDashboard arrives, both lists are empty and the combos section is
     * hidden.
     */
    override fun initialState(): DashboardDetailsViewState {
        return DashboardDetailsViewState(
            totalProfit = "-",
            openProfit = "-",
            closedProfit = "-",
            totalProfitColor = colorProvider.neutral,
            openProfitColor = colorProvider.neutral,
            closedProfitColor = colorProvider.neutral,
            roi = "-",
            roiColor = colorProvider.neutral,
            tradersList = emptyList(),
            combosList = emptyList(),
            showCombosSection = false,
            followButtonIsExpanded = false
            )
    }

    /**
     * Values of zero or more get the winning colour and negative values get the losing colour, so
     * 0.00 counts as winning and -0.01 as losing. A null ROI becomes "-" with the neutral colour.
     * Otherwise the ROI is formatted with two decimals and a "%" suffix, for example 12.5 becomes
     * "12.50%".
     */
    override fun reduce(oldState: DashboardDetailsViewState, change: DashboardDetailsViewChange) = when (change) {

        is DashboardDetailsViewChange.LoadDashboard -> oldState.copy(
            tradersList = change.dashboard.traders.map { trader ->
                DashboardDetailsItemViewState(
                    name = if (trader.traderId is TraderId.Manual) { stringProvider.getString(R.string.Manual) } else { trader.name },
                    traderId = trader.traderId,
                    comboId = null,
                    investedAmount = null,
                    totalProfit = Format.currency(change.dashboard.currency, "###,##0.00", trader.totalProfit),
                    openProfit = Format.currency(change.dashboard.currency, "###,##0.00", trader.openProfit),
                    closedProfit = Format.currency(change.dashboard.currency, "###,##0.00", trader.closedProfit),
                    totalProfitColor = if (trader.totalProfit >= 0) colorProvider.winning else colorProvider.losing,
                    openProfitColor = if (trader.openProfit >= 0) colorProvider.winning else colorProvider.losing,
                    closedProfitColor = if (trader.closedProfit >= 0) colorProvider.winning else colorProvider.losing,
                    roi = trader.roi?.let { Format.number("###,##0.00", it) + "%" } ?: "-",
                    roiColor = trader.roi?.let { if (it >= 0) colorProvider.winning else colorProvider.losing } ?: colorProvider.neutral,
                    hasWarning = (trader.traderId is TraderId.Trader && !trader.isActive),
                    traderIds = emptyList()
                    )
            },
            combosList = change.dashboard.combos.map { combo ->
                DashboardDetailsItemViewState(
                    name = combo.name,
                    traderId = null,
                    comboId = combo.comboId,
                    investedAmount = Format.currency(change.dashboard.currency, "###,##0.00", combo.amountInvested),
                    totalProfit = Format.currency(change.dashboard.currency, "###,##0.00", combo.totalProfit),
                    openProfit = Format.currency(change.dashboard.currency, "###,##0.00", combo.openProfit),
                    closedProfit = Format.currency(change.dashboard.currency, "###,##0.00", combo.closedProfit),
                    totalProfitColor = if (combo.totalProfit >= 0) colorProvider.winning else colorProvider.losing,
                    openProfitColor = if (combo.openProfit >= 0) colorProvider.winning else colorProvider.losing,
                    closedProfitColor = if (combo.closedProfit >= 0) colorProvider.winning else colorProvider.losing,
                    roi = combo.roi?.let { Format.number("###,##0.00", it) + "%" } ?: "-",
                    roiColor = combo.roi?.let { if (it >= 0) colorProvider.winning else colorProvider.losing } ?: colorProvider.neutral,
                    hasWarning = false,
                    traderIds = combo.traders.map { it.traderId }
                )
            },
            showCombosSection = change.supportCombos
        )

        is DashboardDetailsViewChange.LoadStats -> oldState.copy(
            totalProfit = Format.currency(change.stats.baseCurrencySymbol, "###,##0.00", change.stats.totalProfit),
            openProfit = Format.currency(change.stats.baseCurrencySymbol, "###,##0.00", change.stats.openProfit),
            closedProfit = Format.currency(change.stats.baseCurrencySymbol, "###,##0.00", change.stats.closedProfit),
            totalProfitColor = if (change.stats.totalProfit >= 0) colorProvider.winning else colorProvider.losing,
            openProfitColor = if (change.stats.openProfit >= 0) colorProvider.winning else colorProvider.losing,
            closedProfitColor = if (change.stats.closedProfit >= 0) colorProvider.winning else colorProvider.losing,
            roi = change.stats.roi?.let { Format.number("###,##0.00", it) + "%" } ?: "-",
            roiColor = change.stats.roi?.let { if (it >= 0) colorProvider.winning else colorProvider.losing } ?: colorProvider.neutral
        )

        is DashboardDetailsViewChange.ShowDashboardTrader -> oldState
        is DashboardDetailsViewChange.ShowDashboardCombo -> oldState
        // The navigation changes leave the state untouched; they exist only so observers of the
        // change stream can react to them.
        DashboardDetailsViewChange.ShowTraders -> oldState
        is DashboardDetailsViewChange.ShowCombos -> oldState
        // Each click flips the flag, so two clicks bring the button back to where it started.
        DashboardDetailsViewChange.ExpandCollapseFloatingButton -> oldState.copy(
            followButtonIsExpanded = !oldState.followButtonIsExpanded
        )
    }

    /**
     * Each load event first reads the user once, then follows the dashboard stream, tagging every
     * dashboard with the user's supportCombosPlus flag. That flag becomes showCombosSection in
     * reduce.
     */
    private val loadDashboardEvent = eventTransformer<DashboardDetailsViewEvent.LoadDashboardDetails, DashboardDetailsViewChange> {

        // flatMap does not cancel earlier chains, so every LoadDashboardDetails event adds another
        // dashboard subscription.
        it.flatMap {
            // The touch gate is read for each dashboard emission, not once per subscription. A
            // dashboard dropped during a touch is not replayed; the screen catches up only on the
            // next emission after release. If the subject has no value, the `?: true` lets the
            // update through.
            userRepository.user().toObservable()
                .flatMap { user ->
                    dashboardInteractor.dashboard().toObservable()
                        .filter { enableTradesUpdateSubject.value ?: true }
                        .map<DashboardDetailsViewChange> { DashboardDetailsViewChange.LoadDashboard(it, user.supportCombosPlus) }
                }
        }
            .mergeWith(tradingInteractor.stats().toObservable().map { DashboardDetailsViewChange.LoadStats(it) })
    }

    /**
     * Passes the trader id straight through, with no lookup against the loaded list.
     */
    private val traderSelectedEvent = eventTransformer<DashboardDetailsViewEvent.ShowDashboardTrader, DashboardDetailsViewChange> {
        it.map {
            DashboardDetailsViewChange.ShowDashboardTrader(it.traderId)
        }
    }

    /**
     * Passes the combo id straight through, with no lookup against the loaded list.
     */
    private val comboSelectedEvent = eventTransformer<DashboardDetailsViewEvent.ShowDashboardCombo, DashboardDetailsViewChange> {
        it.map {
            DashboardDetailsViewChange.ShowDashboardCombo(it.comboId)
        }
    }

    /**
     * Records the analytics event before mapping to ShowTraders, so the tracker fires once for
     * every click.
     */
    private val followTraderEvent = eventTransformer<DashboardDetailsViewEvent.FloatingActionButtonTradersClicked, DashboardDetailsViewChange> {
        it.doOnNext {
            analyticsTracker.sendEvent(AnalyticsEvent("select_follow"))
        }.map { DashboardDetailsViewChange.ShowTraders }
    }

    /**
     * Sends the same "select_follow" event name as the traders button. The ShowCombos payload is
     * the inverse of hideTopCombos, read from config at click time.
     */
    private val followComboEvent = eventTransformer<DashboardDetailsViewEvent.FloatingActionButtonCombosClicked, DashboardDetailsViewChange> {
        it.doOnNext {
            analyticsTracker.sendEvent(AnalyticsEvent("select_follow"))
        }.map { DashboardDetailsViewChange.ShowCombos(!appConfig.hideTopCombos) }
    }

    /**
     * This transformer keeps no state of its own; the actual toggle happens in reduce against the
     * current state.
     */
    private val floatingButtonEvent = eventTransformer<DashboardDetailsViewEvent.FloatingActionButtonClicked, DashboardDetailsViewChange> {
        it.map { DashboardDetailsViewChange.ExpandCollapseFloatingButton }
    }

    /**
     * Touch down (isTouched true) writes false to the gate and release writes true, which pauses
     * and resumes dashboard updates. The filter drops every event, so this stream emits no change
     * at all; its only effect is the side effect on the subject. The null map exists only to fix
     * the stream's type and never runs.
     */
    private val disableUpdateEvent = eventTransformer<DashboardDetailsViewEvent.ListTouch, DashboardDetailsViewChange> {
        it.doOnNext {
            enableTradesUpdateSubject.onNext(!it.isTouched)
        }.filter { false }.map<DashboardDetailsViewChange> { null }
    }
}
