/*
 * Styles a line chart and its single data set. The set is drawn as a cubic Bezier line without
 * circles, with a gradient fill, and is bound to the right axis. Only the left axis is shown: it
 * has pip-style labels and a zero limit line. The bottom x axis is labelled by YearXAxisFormatter.
 * loadChart is the entry point: it hands both objects to addLineDataSet, which changes them in
 * place and replaces any data the chart already held. All colours come from the injected
 * ColorProvider.
 */
package com.privitec.app.provider

import androidx.core.content.ContextCompat
import com.fiboda.app.R
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ChartProvider @Inject constructor(
        private val colorProvider: ColorProvider
) {

    fun loadChart(lineChart: LineChart,
                  chartLineDataSet: LineDataSet) {
        addLineDataSet(lineChart, chartLineDataSet)
    }

    /**
     * Returns the same chart it was given, and loadChart ignores that value.
     */
    private fun addLineDataSet(chart: LineChart, chartLineDataSet: LineDataSet): LineChart {
        chartLineDataSet.apply {
            this.setDrawCircles(false)
            this.mode = LineDataSet.Mode.CUBIC_BEZIER
            this.lineWidth = 1f
            this.color = colorProvider.accentColor
            this.setDrawFilled(true)
            this.fillDrawable = ContextCompat.getDrawable(chart.context, R.drawable.simple_chart_gradient_background)
            this.axisDependency = YAxis.AxisDependency.RIGHT
            this.setDrawHighlightIndicators(false)
        }

        //create a data object with the data sets
        val data = LineData(chartLineDataSet)
        data.setDrawValues(false)
        chart.data = data

        chart.getAxisRight().setEnabled(false)

        chart.getAxisLeft().run {
            // Passing false lets the library pick nearby round label values instead of forcing
            // exactly four labels.
            this.setLabelCount(4, false)
            this.textColor = colorProvider.getColor(R.color.text_info)
            this.textSize = 7f
            this.axisLineColor = colorProvider.getColor(R.color.text_info)
            this.axisLineWidth = 1f
            this.gridLineWidth = 0.5f
            this.gridColor = colorProvider.getColor(R.color.background_2)
            this.setDrawLimitLinesBehindData(true)

            // A horizontal line at value 0 with an empty label marks the zero level.
            val ll1 = LimitLine(0f, "")
            ll1.apply {
                this.lineWidth = 1f
                this.lineColor = colorProvider.getColor(R.color.text_info)
                this.labelPosition = LimitLine.LimitLabelPosition.LEFT_TOP
                this.textSize = 10f
            }

            // Repeated calls on the same chart would otherwise stack zero lines, so one is added
            // only if no line with limit 0 and an empty label exists yet.
            if (this.limitLines.none { it.limit == 0f && it.label == "" }) this.addLimitLine(ll1)

            this.isGranularityEnabled = true;

            this.valueFormatter = PipsFormatter()
        }

        chart.xAxis.run {
            this.position = XAxis.XAxisPosition.BOTTOM
            this.textSize = 7f
            this.textColor = colorProvider.getColor(R.color.text_info)
            this.setLabelCount(4, false)
            this.gridColor = colorProvider.getColor(R.color.background_2)
            this.gridLineWidth = 0.5f

            this.valueFormatter = YearXAxisFormatter()

            this.setDrawAxisLine(false)
        }

        // Turning scaling off stops pinch and double-tap zoom on both axes.
        chart.setScaleEnabled(false)

        chart.legend.isEnabled = false
        chart.description.isEnabled = false

        return chart
    }
}
