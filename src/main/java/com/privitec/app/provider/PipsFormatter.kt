/*
 * Labels chart axis values with Format.number and the pattern ###,##0.##. ChartProvider uses it
 * for the left axis.
 */
package com.privitec.app.provider

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.privitec.controller.util.Format

class PipsFormatter : ValueFormatter() {

    override fun getAxisLabel(value: Float, axis: AxisBase): String {
        return Format.number("###,##0.##", value.toDouble())
    }
}
