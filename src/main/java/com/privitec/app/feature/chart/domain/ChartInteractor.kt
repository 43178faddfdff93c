/*
 * Loads dashboard history charts and keeps each user's chart period choice. dashboardChart builds
 * a request from the user, language, time zone and action, and runs the blocking call on the io
 * scheduler with exponential-backoff retries. It wraps the outcome in Success or Error and
 * publishes the chart's last value into a shared BehaviorProcessor. chartLastValueTotal reacts to
 * that processor, so it emits nothing until a dashboard load has published at least once. The
 * period getters and setters store the enum ordinal under the user's email, and fall back to ALL
 * or false on error.
 */
package com.privitec.app.feature.chart.domain

import com.privitec.app.AppConfig
import com.privitec.app.util.Preferences
import com.privitec.controller.ChartController
import com.privitec.controller.UserController
import com.privitec.controller.models.HistoryChartModel
import com.privitec.controller.util.Format
import com.privitec.domain.trading.TradingInteractor
import com.privitec.model.TraderId
import com.privitec.util.LocalPreferences
import com.privitec.util.rx.ExponentialBackoffTransformer
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import javax.inject.Inject

class ChartInteractor @Inject constructor(private val preferences: Preferences,
                                          private val userController: UserController,
                                          private val localPreferences: LocalPreferences,
                                          private val tradesInteractor: TradingInteractor,
                                          private val appConfig: AppConfig) {


    /**
     * Holds the latest chart type and closed value, and replays it to each new subscriber of
     * chartLastValueTotal.
     */
    private val chartLastValueClosedSubject = BehaviorProcessor.create<Pair<ChartType, Double>>()

    fun dashboardChart(action: ChartAction.Dashboard): Single<ChartResult.Dashboard> {
        val single = Single.fromCallable {
            ChartController.getInstance().getDashboardChartSync(HistoryChartModel().apply {
                culture = preferences.language
                bid = userController.user.brokerAccountId
                currency = userController.baseCurrencyName
                currencySymbol = userController.baseCurrencySymbol
                period = action.historicalChart.chartPeriod.days
                // The start date is now in the configured time zone minus the period's days: WEEK
                // goes back 7 days, and ALL goes back 10000 days.
                from = Format.date(Format.date, DateTime.now(DateTimeZone.forTimeZone(appConfig.timeZone))
                    .minusDays(action.historicalChart.chartPeriod.days).toDate())
                to = Format.date(Format.date, DateTime.now(DateTimeZone.forTimeZone(appConfig.timeZone))
                    .toDate())
                setId(action.historicalChart.traderId.id)
                isEquity = action.historicalChart.chartType == ChartType.EQUITY
                isDashboard = true
                legend = userController.baseCurrencyName
            })
        }.subscribeOn(Schedulers.io())
        // Failures that outlast the retries, and errors thrown inside map, become an Error result,
        // so the returned Single never signals an error itself.
        return single.compose(ExponentialBackoffTransformer())
            .map {

                // A dashboard load with no series, or an empty series 0, publishes no value;
                // otherwise the last y-value of series 0 is published.
                if (it.xyPlot.dataset.seriesCount != 0 && it.xyPlot.dataset.getItemCount(0) > 0) {
                    chartLastValueClosedSubject.onNext(Pair(action.historicalChart.chartType, it.xyPlot.dataset.getYValue(0, it.xyPlot.dataset.getItemCount(0) - 1)))
                }

                // The cast widens the map's type to the parent Dashboard so that onErrorReturn can
                // supply the Error case.
                ChartResult.Dashboard.Success(it) as ChartResult.Dashboard
            }.onErrorReturn { ChartResult.Dashboard.Error(it) }
    }

    /**
     * switchMap drops the inner stream for an older published value as soon as a newer one
     * arrives.
     */
    fun chartLastValueTotal(traderId: TraderId): Flowable<LastChartValues> {
        return chartLastValueClosedSubject
            .switchMap { chartLastValueClosed ->
                if (traderId == TraderId.All) {
                    // For all traders on a PNL chart, total is closed plus open net profit: a
                    // closed value of 100 and an open value of -20 give 80.
                    if (chartLastValueClosed.first == ChartType.PNL) {
                        tradesInteractor.openProfitSum()
                            .map { it.net }
                            .map { openPnl -> LastChartValues(chartLastValueClosed.second, openPnl, chartLastValueClosed.second + openPnl) }
                    } else {
                        // Other chart types ignore the published value and take balance, open
                        // profit and equity from the trading stats.
                        tradesInteractor.stats()
                            .map { LastChartValues(it.balance, it.openProfit, it.equity) }
                    }
                } else {
                    // For a single trader, closed, open and total all carry the same published
                    // value.
                    Flowable.just(LastChartValues(chartLastValueClosed.second, chartLastValueClosed.second, chartLastValueClosed.second))
                }
            }
    }

    fun getPnlChartPeriod(): Observable<ChartPeriod> {
        return Observable.just(userController.user.email)
            .map { localPreferences.getPnlChartPeriod(it) }
            .map { ChartPeriod.values()[it] }
            .onErrorReturn { ChartPeriod.ALL }
    }

    /**
     * Only the ordinal is stored, so reordering the enum constants changes what existing saved
     * values mean.
     */
    fun setPnlChartPeriod(chartPeriod: ChartPeriod): Observable<Boolean> {
        return Observable.just(userController.user.email)
            .map { localPreferences.setPnlChartPeriod(it, chartPeriod.ordinal) }
            .map { true }
            .onErrorReturn { false }
    }

    /**
     * Works like the PNL period, but under its own preference key.
     */
    fun getEquityChartPeriod(): Observable<ChartPeriod> {
        return Observable.just(userController.user.email)
            .map { localPreferences.getEquityChartPeriod(it) }
            .map { ChartPeriod.values()[it] }
            .onErrorReturn { ChartPeriod.ALL }
    }

    fun setEquityChartPeriod(chartPeriod: ChartPeriod): Observable<Boolean> {
        return Observable.just(userController.user.email)
            .map { localPreferences.setEquityChartPeriod(it, chartPeriod.ordinal) }
            .map { true }
            .onErrorReturn { false }
    }

    data class LastChartValues(val closed: Double, val open: Double, val total: Double)
}
