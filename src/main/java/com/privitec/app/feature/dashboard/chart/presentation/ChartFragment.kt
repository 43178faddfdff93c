/*
 * Shows a dashboard chart for one trader and chart type, and turns taps on seven period radio
 * buttons into events for a view model. newInstance stores the trader and type in the fragment
 * arguments. onViewCreated reads them back, builds the injection component from them, and gets the
 * ChartViewModel. It then feeds throttled button clicks through one shared PublishSubject into
 * that view model. Each ChartViewState the view model emits goes to render, which redraws the
 * progress bar, the latest point and its label, the legend lines and the checked period button.
 */
package com.privitec.app.feature.dashboard.chart.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.fiboda.app.R
import com.jakewharton.rxbinding2.view.clicks
import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.base.BaseFragment
import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewModelFactory
import com.privitec.app.feature.chart.domain.ChartPeriod
import com.privitec.app.provider.ColorProvider
import com.privitec.controller.util.Format
import com.privitec.model.TraderId
import io.reactivex.subjects.PublishSubject
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.afree.chart.annotations.XYAnnotation
import org.afree.data.time.Minute
import org.afree.data.time.TimeSeriesCollection
import org.afree.graphics.SolidColor
import zulu.trade.charts.afree.XYBorderedTextAnnotation
import zulu.trade.charts.ui.ChartViewSimple

class ChartFragment : BaseFragment(), ChartContract.View {

    @Inject
    lateinit var colorProvider: ColorProvider

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<ChartViewModel>

    /**
     * Set by the injection in onViewCreated; until then it holds the default All.
     */
    @set:Inject
    var traderId: TraderId = TraderId.All
    /**
     * The injected value, not the argument read in onViewCreated, decides whether render colours
     * the last-value label.
     */
    @set:Inject
    var chartType: com.privitec.app.feature.chart.domain.ChartType = com.privitec.app.feature.chart.domain.ChartType.PNL

    /**
     * Single stream that all seven period buttons publish into; the view model is its subscriber.
     */
    private val viewEventSubject: PublishSubject<ChartViewEvent> = PublishSubject.create()

    companion object {
        private const val TRADER = "traderId"
        private const val TYPE = "chartType"

        // The trader is stored as its Int id and the type as its enum name, so onViewCreated can
        // rebuild both with valueOf.
        fun newInstance(traderId: TraderId = TraderId.All,
                        chartType: com.privitec.app.feature.chart.domain.ChartType = com.privitec.app.feature.chart.domain.ChartType.PNL): ChartFragment {
            val fragment = ChartFragment()
            val bundle = Bundle()
            bundle.putInt(TRADER, traderId.id)
            bundle.putString(TYPE, chartType.name)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun render(viewEffect: ViewEffect) {
        // Explicitly delegates to the body declared in ChartContract.View.
        super<ChartContract.View>.render(viewEffect)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_dashboard_chart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments or a missing key both fall back to All.
        val traderId: TraderId = arguments?.let { TraderId.valueOf(it.getInt(TRADER, TraderId.All.id)) } ?: TraderId.All
        val chartType: com.privitec.app.feature.chart.domain.ChartType = arguments?.let { com.privitec.app.feature.chart.domain.ChartType.valueOf(it.getString(TYPE, com.privitec.app.feature.chart.domain.ChartType.PNL.name)) }
                ?: com.privitec.app.feature.chart.domain.ChartType.PNL

        InjectionHelper.instance.dashboardComponent
                .chartComponentBuilder()
                .traderId(traderId)
                .chartType(chartType)
                .build()
                .inject(this)

        // Scoped to this fragment, so the same ChartViewModel is returned for as long as the
        // fragment's ViewModelStore lives.
        val viewModel = ViewModelProvider(this, viewModelFactory).get(ChartViewModel::class.java)

        // throttleFirst passes the first click and drops others for 500 ms, e.g. taps at 0, 200
        // and 600 ms emit at 0 and 600 only; every button follows this pattern with its own fixed
        // ChartPeriod.
        requireView().findViewById<RadioButton>(zulu.trade.app.R.id.dashboardPeriodDayButton)
                .clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map { ChartViewEvent.Period(ChartPeriod.DAY) }
                .subscribe(viewEventSubject)

        requireView().findViewById<RadioButton>(zulu.trade.app.R.id.dashboardPeriodWeekButton)
                .clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map { ChartViewEvent.Period(ChartPeriod.WEEK) }
                .subscribe(viewEventSubject)

        requireView().findViewById<RadioButton>(zulu.trade.app.R.id.dashboardPeriodMonthButton)
                .clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map { ChartViewEvent.Period(ChartPeriod.MONTH) }
                .subscribe(viewEventSubject)

        requireView().findViewById<RadioButton>(zulu.trade.app.R.id.dashboardPeriodQuarterButton)
                .clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map { ChartViewEvent.Period(ChartPeriod.QUARTER) }
                .subscribe(viewEventSubject)

        requireView().findViewById<RadioButton>(zulu.trade.app.R.id.dashboardPeriodHalfYearButton)
                .clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map { ChartViewEvent.Period(ChartPeriod.HALF_YEAR) }
                .subscribe(viewEventSubject)

        requireView().findViewById<RadioButton>(zulu.trade.app.R.id.dashboardPeriodYearButton)
                .clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map { ChartViewEvent.Period(ChartPeriod.YEAR) }
                .subscribe(viewEventSubject)

        requireView().findViewById<RadioButton>(zulu.trade.app.R.id.dashboardPeriodAllButton)
                .clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map { ChartViewEvent.Period(ChartPeriod.ALL) }
                .subscribe(viewEventSubject)

        // Only from here do button events reach the view model; this subscription is registered
        // with the ON_DESTROY lifecycle event.
        lifecycleCompositeDisposable.add(viewEventSubject.subscribe(viewModel), Lifecycle.Event.ON_DESTROY)

        // Bound to viewLifecycleOwner so updates stop when the view is destroyed; null states are
        // ignored.
        viewModel.viewState.observe(viewLifecycleOwner, Observer { viewState: ChartViewState? ->
            if (viewState != null) {
                render(viewState)
            }
        })

    }

    /**
     * Runs on every state emission, so each step sets both the shown and the hidden case rather
     * than relying on earlier state.
     */
    override fun render(viewState: ChartViewState) {
        // ProgressBar
        requireView().findViewById<ProgressBar>(zulu.trade.app.R.id.chartProgressBar).visibility = if (viewState.loading) View.VISIBLE else View.GONE

        // Chart
        viewState.chart?.let {
            it.title?.paintType = SolidColor(colorProvider.getColor(R.color.text_info))
        }

        // The last-point update needs both a value and a chart.
        viewState.chartLastValueTotal?.let { value ->
            viewState.chart?.let { chart ->
                val plot = chart.xyPlot
                // Skipped for an empty plot, since series 0 and annotation 0 are read below.
                if (plot.seriesCount != 0) {
                    // Minute truncates now to the current minute, so addOrUpdate replaces the
                    // point when several renders land in the same minute and appends one
                    // otherwise.
                    val minute = Minute(Date())

                    val timeDataset = plot.dataset as TimeSeriesCollection
                    timeDataset.getSeries(0).addOrUpdate(minute, value)

                    // The first annotation is treated as the previous label and is swapped out
                    // below.
                    val annotation = plot.annotations[0] as XYAnnotation

                    plot.dataset?.let {
                        // X of the last item in series 0, i.e. where the label is anchored, at y
                        // equal to value.
                        val lastPnlXValue: Double = timeDataset.getXValue(0, it.getItemCount(0) - 1)
                        // Two decimals with grouping, e.g. 1234.5 gives 1,234.50 with the base
                        // currency symbol.
                        val chartAbsolutePnlLabel = Format.currency(viewState.baseCurrencySymbol, "###,##0.00", value)

                        val labelPnlAnnotation = XYBorderedTextAnnotation(activity, chartAbsolutePnlLabel, lastPnlXValue, value)

                        // Only PNL charts get the colour; a value of exactly 0 counts as winning.
                        if (chartType == com.privitec.app.feature.chart.domain.ChartType.PNL) {
                            labelPnlAnnotation.paintType = SolidColor(if (value >= 0) {
                                colorProvider.winning
                            } else {
                                colorProvider.losing
                            })
                        }

                        // Removing before adding keeps a single value label on the plot across
                        // repeated renders.
                        plot.removeAnnotation(annotation)
                        plot.addAnnotation(labelPnlAnnotation)
                        // In this axis API a non-positive percent turns auto-range on, recomputing
                        // bounds from the updated data; 1.1 then widens that range by 10% about
                        // its centre so the new point and label fit.
                        plot.rangeAxis.resizeRange(0.0)
                        plot.rangeAxis.resizeRange(1.1)
                        plot.domainAxis.resizeRange(0.0)
                        plot.domainAxis.resizeRange(1.1)
                    }
                }
            }
        }

        // Set after the plot edits above so the view shows the updated chart; viewState.chart may
        // be null here.
        requireView().findViewById<ChartViewSimple>(zulu.trade.app.R.id.chartView).setChart(viewState.chart)

        // A custom legend line hides the chart's own legend.
        viewState.chartLegendFirstLine?.let {
            requireView().findViewById<TextView>(zulu.trade.app.R.id.chartLegendFirstLine).visibility = View.VISIBLE
            requireView().findViewById<TextView>(zulu.trade.app.R.id.chartLegendFirstLine).text = viewState.chartLegendFirstLine
            viewState.chart?.legend?.isVisible = false
        } ?: run {
            requireView().findViewById<TextView>(zulu.trade.app.R.id.chartLegendFirstLine).visibility = View.GONE
            viewState.chart?.legend?.isVisible = true
        }

        // This block runs after the first-line block and overrides its legend choice: with a first
        // line but no second line, the built-in legend ends up visible.
        viewState.chartLegendSecondLine?.let {
            requireView().findViewById<TextView>(zulu.trade.app.R.id.chartLegendSecondLine).visibility = View.VISIBLE
            requireView().findViewById<TextView>(zulu.trade.app.R.id.chartLegendSecondLine).text = viewState.chartLegendSecondLine
            viewState.chart?.legend?.isVisible = false
        } ?: run {
            requireView().findViewById<TextView>(zulu.trade.app.R.id.chartLegendSecondLine).visibility = View.GONE
            viewState.chart?.legend?.isVisible = true
        }

        // Check states are driven from viewState.chartPeriod, so the checked button follows the
        // view model rather than the last tap.
        requireView().findViewById<RadioButton>(zulu.trade.app.R.id.dashboardPeriodDayButton).isChecked = viewState.chartPeriod == ChartPeriod.DAY
        requireView().findViewById<RadioButton>(zulu.trade.app.R.id.dashboardPeriodWeekButton).isChecked = viewState.chartPeriod == ChartPeriod.WEEK
        requireView().findViewById<RadioButton>(zulu.trade.app.R.id.dashboardPeriodMonthButton).isChecked = viewState.chartPeriod == ChartPeriod.MONTH
        requireView().findViewById<RadioButton>(zulu.trade.app.R.id.dashboardPeriodQuarterButton).isChecked = viewState.chartPeriod == ChartPeriod.QUARTER
        requireView().findViewById<RadioButton>(zulu.trade.app.R.id.dashboardPeriodHalfYearButton).isChecked = viewState.chartPeriod == ChartPeriod.HALF_YEAR
        requireView().findViewById<RadioButton>(zulu.trade.app.R.id.dashboardPeriodYearButton).isChecked = viewState.chartPeriod == ChartPeriod.YEAR
        requireView().findViewById<RadioButton>(zulu.trade.app.R.id.dashboardPeriodAllButton).isChecked = viewState.chartPeriod == ChartPeriod.ALL

    }
}
