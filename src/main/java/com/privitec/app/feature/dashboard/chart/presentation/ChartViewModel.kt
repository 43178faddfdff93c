/*
 * Turns chart view events into chart view state for a dashboard chart of one trader or of all
 * traders. Period selections and the initial period lookup both write the chosen period into one
 * shared HistoricalChart and then load the chart through ChartInteractor. Each load emits Loading,
 * then Period, then Success or Error. A separate stream pairs the latest total value with the
 * user's base currency symbol. reduce folds these changes into state and builds the PnL legend
 * lines.
 */
package com.privitec.app.feature.dashboard.chart.presentation

import com.fiboda.app.R
import com.privitec.app.analytics.AnalyticsEvent
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.app.feature.base.BaseViewModel
import com.privitec.app.feature.chart.domain.ChartAction
import com.privitec.app.feature.chart.domain.ChartInteractor
import com.privitec.app.feature.chart.domain.ChartPeriod
import com.privitec.app.feature.chart.domain.ChartResult
import com.privitec.app.feature.chart.domain.ChartType
import com.privitec.app.feature.chart.domain.HistoricalChart
import com.privitec.app.provider.StringProvider
import com.privitec.controller.util.Format
import com.privitec.data.user.UserRepository
import com.privitec.model.TraderId
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import javax.inject.Inject

class ChartViewModel @Inject constructor(private val analyticsTracker: AnalyticsTracker, private val chartInteractor: ChartInteractor, private val userRepository: UserRepository, private val stringProvider: StringProvider, chartType: ChartType, private val traderId: TraderId) : BaseViewModel<ChartViewEvent, ChartViewState, ChartViewChange>() {

    /**
     * Shared by both period streams, which set chartPeriod on it just before each load; it starts
     * at ALL.
     */
    private val historicalChart = HistoricalChart(traderId, ChartPeriod.ALL, chartType)

    /**
     * switchMap at each step drops an unfinished save or load when a newer period arrives, so only
     * the latest selection reaches the state.
     */
    private val periodEvent: ObservableTransformer<ChartViewEvent.Period, ChartViewChange> = eventTransformer {
        it.doOnNext {
            analyticsTracker.sendEvent(
                AnalyticsEvent("chart_period")
                    .withParam(
                        "item_name",
                        when (it.chartPeriod) {
                            // The when is used as an argument, so it must be exhaustive and a new
                            // ChartPeriod value needs its own code here.
                            ChartPeriod.DAY -> "D1"
                            ChartPeriod.WEEK -> "W1"
                            ChartPeriod.MONTH -> "MN"
                            ChartPeriod.QUARTER -> "Q"
                            ChartPeriod.HALF_YEAR -> "HY"
                            ChartPeriod.YEAR -> "Y"
                            ChartPeriod.ALL -> "A"
                        }
                    )
            )
        }
                .switchMap { period: ChartViewEvent.Period ->
                    if (traderId == TraderId.All) {
                        if (chartType == ChartType.PNL) {
                            // For all traders the period is saved first, and the chart loads only
                            // after the save emits; a save that completes without emitting loads
                            // nothing.
                            chartInteractor.setPnlChartPeriod(period.chartPeriod).map { period }
                        } else {
                            chartInteractor.setEquityChartPeriod(period.chartPeriod).map { period }
                        }
                    } else {
                        // A single trader's period is not saved, only applied to historicalChart
                        // below.
                        Observable.just(period)
                    }
                }
                .switchMap { period ->
                    historicalChart.chartPeriod = period.chartPeriod
                    // startWithArray puts Loading and Period ahead of the result: choosing WEEK
                    // emits Loading, Period(WEEK), then Success or Error.
                    chartInteractor.dashboardChart(ChartAction.Dashboard(historicalChart))
                        .toObservable()
                        .map { result ->
                            when (result) {
                                is ChartResult.Dashboard.Success -> ChartViewChange.Success(result.chart)
                                is ChartResult.Dashboard.Error -> ChartViewChange.Error
                            }
                        }
                        .startWithArray(ChartViewChange.Loading, ChartViewChange.Period(period.chartPeriod))
                }
    }

    /**
     * Runs once at subscription through the startWith in publish, so the first load uses the saved
     * period when there is one.
     */
    private val periodEventFirstTime: ObservableTransformer<ChartViewEvent.GetChartPeriod, ChartViewChange> = eventTransformer {
        it.switchMap {
            if (traderId == TraderId.All) {
                if (chartType == ChartType.PNL) {
                    chartInteractor.getPnlChartPeriod()
                } else {
                    chartInteractor.getEquityChartPeriod()
                }
            } else {
                // For a single trader nothing is saved, so this is ALL on the first run, or the
                // last period set on historicalChart.
                Observable.just(historicalChart.chartPeriod)
            }
        }
                .switchMap { period ->
                    historicalChart.chartPeriod = period
                    chartInteractor.dashboardChart(ChartAction.Dashboard(historicalChart))
                        .toObservable()
                        .map { result ->
                            when (result) {
                                is ChartResult.Dashboard.Success -> ChartViewChange.Success(result.chart)
                                is ChartResult.Dashboard.Error -> ChartViewChange.Error
                            }
                        }
                        .startWithArray(ChartViewChange.Loading, ChartViewChange.Period(period))
                }
    }

    /**
     * Waits for the user to read its base currency symbol, then maps each last value into one
     * change that carries both.
     */
    private val updateChartLastValue: ObservableTransformer<ChartViewEvent.UpdateChartLastValue, ChartViewChange> = eventTransformer {
        it.switchMap { event ->
            userRepository.user().toObservable().switchMap { user ->
                chartInteractor.chartLastValueTotal(event.traderId).toObservable().map { lastChartValue ->
                    ChartViewChange.UpdateChartLastValue(lastChartValue, user.baseCurrencySymbol)
                }
            }
        }
    }

    // The period lookup and the last value request are also fired once on subscription.
    override fun publish() = bind {
        // Period events are not started with a default, so this stream acts only on user
        // selections.
        sources.add(source.ofType(ChartViewEvent.Period::class.java).compose(periodEvent))
        sources.add(source.ofType(ChartViewEvent.GetChartPeriod::class.java).startWith(ChartViewEvent.GetChartPeriod).compose(periodEventFirstTime))
        // The first request uses the trader id this view model was built with; later events carry
        // their own id.
        sources.add(source.ofType(ChartViewEvent.UpdateChartLastValue::class.java).startWith(ChartViewEvent.UpdateChartLastValue(traderId)).compose(updateChartLastValue))
    }

    override fun reduce(oldState: ChartViewState, change: ChartViewChange): ChartViewState {
        return when (change) {
            // Clearing the chart and legends on Loading keeps the previous period's data from
            // showing while the new one loads.
            ChartViewChange.Loading -> oldState.copy(loading = true, chart = null, chartLegendFirstLine = null, chartLegendSecondLine = null)
            // On Error the chart and legends are cleared as on Loading, but loading is turned off.
            ChartViewChange.Error -> oldState.copy(loading = false, chart = null, chartLegendFirstLine = null, chartLegendSecondLine = null)
            is ChartViewChange.Success -> oldState.copy(
                loading = false,
                chart = change.chart,
                chartLegendFirstLine = if (change.chart.title != null) null else oldState.chartLegendFirstLine,
                chartLegendSecondLine = if (change.chart.title != null) null else oldState.chartLegendSecondLine
            )
            is ChartViewChange.Period -> oldState.copy(chartPeriod = change.chartPeriod)
            is ChartViewChange.UpdateChartLastValue -> {
                // The legend is only shown for the untitled PnL chart of all traders.
                val legendFirstLine = if (historicalChart.chartType == ChartType.PNL && historicalChart.traderId == TraderId.All) {
                    // This reads the chart already in state; if it is null, for example while a
                    // load is running, the legend is built.
                    if (oldState.chart?.title == null) {
                        "${stringProvider.getString(R.string.PnLTotal)} = ${stringProvider.getString(R.string.PnLOpen)} + ${stringProvider.getString(R.string.PnLClosed)}"
                    } else {
                        null
                    }
                } else {
                    null
                }
                // Repeats the conditions of the first line, so the two lines are always both set
                // or both null.
                val legendSecondLine = if (historicalChart.chartType == ChartType.PNL && historicalChart.traderId == TraderId.All) {
                    // Each amount goes through Format.currency with the pattern ###,##0.00; open
                    // and closed are wrapped in brackets so the line reads total = (open) +
                    // (closed).
                    if (oldState.chart?.title == null) {
                        "${Format.currency(change.baseCurrencySymbol, "###,##0.00", change.value.total)} = " +
                                "(${Format.currency(change.baseCurrencySymbol, "###,##0.00", change.value.open)}) + " +
                                "(${Format.currency(change.baseCurrencySymbol, "###,##0.00", change.value.closed)})"
                    } else {
                        null
                    }
                } else {
                    null
                }
                // chartLastValueTotal and the currency symbol update even when both legend lines are
                // null.
                oldState.copy(chartLastValueTotal = change.value.total, chartLegendFirstLine = legendFirstLine, chartLegendSecondLine = legendSecondLine, baseCurrencySymbol = change.baseCurrencySymbol)
            }
        }
    }

    /**
     * The period starts at ALL, matching historicalChart, so the view and the loader agree before
     * the saved period arrives.
     */
    override fun initialState() = ChartViewState(false, null, null, null, null, ChartPeriod.ALL, "-")
}
