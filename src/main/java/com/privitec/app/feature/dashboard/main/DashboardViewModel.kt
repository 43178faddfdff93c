/*
 * Turns dashboard view events into view changes and folds those changes into one immutable
 * DashboardViewState. publish routes each event type through its own transformer, which calls the
 * trading or dashboard interactor and maps the reply to a DashboardViewChange; reduce then copies
 * the old state with formatted strings and colours. The events Load, LoadMargin, ExpandFirstTime,
 * LoadFirstTime and GetChartTypeEvent get a seeded first value, so stats, margin, stored expand
 * flag, first-run check and saved chart type are all requested on bind. The expand toggle reads
 * the current state, so its result depends on what reduce has already applied.
 */
package com.privitec.app.feature.dashboard.main

import com.fiboda.app.R
import com.privitec.app.AppConfig
import com.privitec.app.feature.base.BaseViewModel
import com.privitec.app.feature.chart.domain.ChartType
import com.privitec.app.feature.dashboard.domain.DashboardInteractor
import com.privitec.app.provider.ColorProvider
import com.privitec.app.provider.StringProvider
import com.privitec.controller.util.Format
import com.privitec.domain.system.SystemInteractor
import com.privitec.domain.trading.MarginLoadedResult
import com.privitec.domain.trading.TradingInteractor

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

import javax.inject.Inject

/**
 * Every text field starts as "-" and every colour as neutral until a Load or LoadMargin change is
 * reduced.
 */
class DashboardViewModel @Inject constructor(

        private val tradingInteractor: TradingInteractor,
        private val dashboardInteractor: DashboardInteractor,
        private val colorProvider: ColorProvider,
        private val stringProvider: StringProvider,
        private val systemInteractor: SystemInteractor,
        private val appConfig: AppConfig) : BaseViewModel<DashboardViewEvent, DashboardViewState, DashboardViewChange>(), DashboardContract.ViewModel {

    /**
     * Carries no data; reduce returns the old state unchanged for ShowDetails.
     */
    private val buttonEvent: ObservableTransformer<DashboardViewEvent.ShowDetails, DashboardViewChange> = eventTransformer { event: Observable<DashboardViewEvent.ShowDetails> ->
        event.map { DashboardViewChange.ShowDetails }
    }

    /**
     * switchMap drops a stats request still in flight when a newer Load arrives, so a stale reply
     * can never overwrite a fresher one.
     */
    private val loadEvent: ObservableTransformer<DashboardViewEvent.Load, DashboardViewChange> = eventTransformer { event: Observable<DashboardViewEvent.Load> ->
        event.switchMap {
            tradingInteractor.stats()
                    .toObservable()
                    .map { DashboardViewChange.Load(it) }
        }
    }
    /**
     * Same switchMap rule as loading stats; the when is exhaustive over Success and Empty, and
     * Empty becomes LoadMarginEmpty, which blanks both margin fields.
     */
    private val loadEventMargin: ObservableTransformer<DashboardViewEvent.LoadMargin, DashboardViewChange> = eventTransformer { event: Observable<DashboardViewEvent.LoadMargin> ->
        event.switchMap {
            tradingInteractor.margin()
                    .toObservable()
                    .map {
                        when (it) {
                            is MarginLoadedResult.Success -> DashboardViewChange.LoadMargin(it.margin)
                            is MarginLoadedResult.Empty -> DashboardViewChange.LoadMarginEmpty
                        }
                    }
        }
    }

    /**
     * Stores the toggled flag first, then picks the change. For example, with expand false it
     * stores true, and when the store emits, the state still reads false, so Expand is emitted.
     */
    private val expandEquityEvent: ObservableTransformer<DashboardViewEvent.Expand, DashboardViewChange> = eventTransformer { event ->
        event
                .map { !currentState().expand }
                .flatMap { dashboardInteractor.setShowMargin(it) }
                .map {
                    // This reads the state again after the store call rather than reusing the
                    // toggled value, so the choice reflects whatever state holds at that moment.
                    if (!currentState().expand)
                        DashboardViewChange.Expand
                    else
                        DashboardViewChange.Collapse

                }
    }

    /**
     * Only a first run can lead to ShowTutorial, and only while AppConfig.showTutorial is on;
     * every other case gives DontShowTutorial, which reduce also leaves as the old state.
     */
    private val loadFirstTime: ObservableTransformer<DashboardViewEvent.LoadFirstTime, DashboardViewChange> = eventTransformer {
        it.flatMap {
            dashboardInteractor.dashBoardFirstRun()
                    .map {
                        when (it) {
                            true -> {
                                // This reads showTutorial through the AppConfig type, while
                                // initialState reads it from the injected appConfig instance.
                                if (AppConfig.showTutorial) {
                                    DashboardViewChange.ShowTutorial
                                } else {
                                    DashboardViewChange.DontShowTutorial
                                }
                            }
                            false -> {
                                DashboardViewChange.DontShowTutorial
                            }
                        }
                    }
        }
    }
    /**
     * Restores the stored expand flag without animation when it is true; when it is false it emits
     * Collapse.
     */
    private val expandEquityFirstTime: ObservableTransformer<DashboardViewEvent.ExpandFirstTime, DashboardViewChange> = eventTransformer {
        it.flatMap { dashboardInteractor.getShowMargin().map {
            if (it) DashboardViewChange.ExpandWithoutAnimation else DashboardViewChange.Collapse
        } }
    }

    /**
     * Maps the page enum to ChartType by constant name. Enum valueOf throws
     * IllegalArgumentException if no ChartType has that name, so both enums must keep matching
     * names.
     */
    private val saveChartType: ObservableTransformer<DashboardViewEvent.ChartTypeEvent, DashboardViewChange> = eventTransformer {
        it.flatMap { event ->

            dashboardInteractor.setChartType(ChartType.valueOf(event.chartType.toString()))
                    .map { DashboardViewChange.SetChartType(event.chartType) }
        }
    }
    /**
     * This is the reverse of saveChartType: the stored ChartType name is looked up in
     * ChartsAdapter.Page, so the same name match is required.
     */
    private val getChartType: ObservableTransformer<DashboardViewEvent.GetChartTypeEvent, DashboardViewChange> = eventTransformer {
        it.flatMap {
            dashboardInteractor.getChartType()
                    .map {
                        DashboardViewChange.SetChartType(DashboardFragment.ChartsAdapter.Page.valueOf(it.name))
                    }
        }
    }
    /**
     * This re-emits ShowTutorial on demand, with no first-run check and no config check.
     */
    private val showTutorial: ObservableTransformer<DashboardViewEvent.ShowTutorial, DashboardViewChange> = eventTransformer {
        it.map { DashboardViewChange.ShowTutorial }
    }

    // Events started with an initial value are fired once as soon as the view binds.
    override fun publish() = bind {
        // ShowDetails, Expand, ShowTutorial and ChartTypeEvent have no seed, so they run only when
        // the view sends them.
        sources.add(source.ofType(DashboardViewEvent.ShowDetails::class.java).compose(buttonEvent))
        sources.add(source.ofType(DashboardViewEvent.Load::class.java).startWith(DashboardViewEvent.Load).compose(loadEvent))
        sources.add(source.ofType(DashboardViewEvent.LoadMargin::class.java).startWith(DashboardViewEvent.LoadMargin).compose(loadEventMargin))
        sources.add(source.ofType(DashboardViewEvent.Expand::class.java).compose(expandEquityEvent))
        sources.add(source.ofType(DashboardViewEvent.ShowTutorial::class.java).compose(showTutorial))
        sources.add(source.ofType(DashboardViewEvent.ExpandFirstTime::class.java).startWith(DashboardViewEvent.ExpandFirstTime).compose(expandEquityFirstTime))
        sources.add(source.ofType(DashboardViewEvent.LoadFirstTime::class.java).startWith(DashboardViewEvent.LoadFirstTime).compose(loadFirstTime))
        sources.add(source.ofType(DashboardViewEvent.ChartTypeEvent::class.java).compose(saveChartType))
        sources.add(source.ofType(DashboardViewEvent.GetChartTypeEvent::class.java).startWith(DashboardViewEvent.GetChartTypeEvent).compose(getChartType))
        // Passes two conditions to valve: internet connectivity, labelled with the Connected and
        // Connecting strings, and whether anyone is subscribed.
        valve { systemInteractor.internetConnectivity({ stringProvider.getString(R.string.Connected) }, { stringProvider.getString(R.string.Connecting) }) }
        valve { hasActiveSubscribers }
    }

    /**
     * This is a pure copy of oldState per change, with no interactor calls, so the same change
     * applied to the same state always gives the same result.
     */
    override fun reduce(oldState: DashboardViewState, change: DashboardViewChange) = when (change) {

        // ShowDetails, ShowTutorial and DontShowTutorial alter no field; they leave the state as
        // it is.
        DashboardViewChange.ShowDetails -> oldState
        is DashboardViewChange.Load -> oldState.copy(
                equity = Format.currency(change.stats.baseCurrencySymbol, "###,##0.00", change.stats.equity),
                balance = Format.currency(change.stats.baseCurrencySymbol, "###,##0.00", change.stats.balance),
                roi = change.stats.roi?.let { Format.number("###,##0.00", it) + "%" } ?: "-",
                closedProfit = Format.currency(change.stats.baseCurrencySymbol, "###,##0.00", change.stats.closedProfit),
                openProfit = Format.currency(change.stats.baseCurrencySymbol, "###,##0.00", change.stats.openProfit),
                totalProfit = Format.currency(change.stats.baseCurrencySymbol, "###,##0.00", change.stats.totalProfit),
                roiColor = change.stats.roi?.let {
                    // Zero counts as winning. An roi of -0.5 gets the losing colour, and a null
                    // roi gets the neutral colour with "-" as text.
                    if (it >= 0)
                        colorProvider.winning
                    else
                        colorProvider.losing
                } ?: colorProvider.neutral,
                closedProfitColor = if (change.stats.closedProfit >= 0f) colorProvider.winning else colorProvider.losing,
                openProfitColor = if (change.stats.openProfit >= 0f) colorProvider.winning else colorProvider.losing,
                totalProfitColor = if (change.stats.totalProfit >= 0f) colorProvider.winning else colorProvider.losing
        )
        is DashboardViewChange.LoadMargin ->
            oldState.copy(
                    margin =
                    if (change.marginModel.margin.isNaN()) {
                        "-"
                    } else {
                        // The margin level is appended in brackets with a percent sign, for
                        // example a currency string followed by " (150%)".
                        Format.currency(change.marginModel.baseCurrencySymbol, "###,##0.00", change.marginModel.margin) + " (${Format.number("###,##0", change.marginModel.marginLevel)}%)"
                    },
                    marginFree =
                    if (change.marginModel.margin.isNaN()) {
                        "-"
                    } else {
                        Format.currency(change.marginModel.baseCurrencySymbol, "###,##0.00", change.marginModel.marginFree)
                    },
                    showMargin = !change.marginModel.margin.isNaN()

            )
        // This clears margin the same way a NaN margin does, so both cases hide the margin and
        // show "-".
        DashboardViewChange.LoadMarginEmpty ->
            oldState.copy(
                    margin = "-",
                    marginFree = "-",
                    showMargin = false
            )
        is DashboardViewChange.Expand -> oldState.copy(
                expand = true, expandWithAnimation = true
        )

        // ExpandFirstTime also emits Collapse when the stored flag is off, so that restore is
        // reduced with expandWithAnimation = true.
        DashboardViewChange.Collapse -> oldState.copy(
                expand = false, expandWithAnimation = true
        )

        // Only the restore on first bind gives this case, which expands the section but turns
        // animation off.
        DashboardViewChange.ExpandWithoutAnimation -> oldState.copy(
                expand = true, expandWithAnimation = false
        )
        // The tutorial changes leave the state unchanged here.
        DashboardViewChange.ShowTutorial -> oldState
        DashboardViewChange.DontShowTutorial -> oldState
        is DashboardViewChange.SetChartType -> oldState.copy(chartType = change.chartType)
    }

    /**
     * The tutorial button follows the injected config, and PNL is the chart page shown until the
     * saved type arrives from GetChartTypeEvent.
     */
    override fun initialState() = DashboardViewState(
            showTutorialButton = appConfig.showTutorial,
            chartType = DashboardFragment.ChartsAdapter.Page.PNL,
            expand = false,
            expandWithAnimation = false,
            equity = "-",
            balance = "-",
            totalProfit = "-",
            closedProfit = "-",
            openProfit = "-",
            roi = "-",
            margin = "-",
            marginFree = "-",
            showMargin = false,
            totalProfitColor = colorProvider.neutral,
            openProfitColor = colorProvider.neutral,
            closedProfitColor = colorProvider.neutral,
            roiColor = colorProvider.neutral)
}
