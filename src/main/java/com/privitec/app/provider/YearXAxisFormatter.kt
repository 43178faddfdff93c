/*
 * Turns chart x-axis values, read as epoch milliseconds, into labels with an abbreviated month and
 * a two-digit year.
 */
package com.privitec.app.provider

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class YearXAxisFormatter : ValueFormatter() {

    override fun getAxisLabel(value: Float, axis: AxisBase): String {
        // The doubled quote writes a literal apostrophe before the year.
        val sdf = SimpleDateFormat("MMM, ''yy", Locale.getDefault())
        return sdf.format(Date(value.toLong()))
    }
}
