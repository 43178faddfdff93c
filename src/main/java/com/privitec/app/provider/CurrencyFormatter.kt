/*
 * Labels chart axis values as currency by passing the stored symbol, the pattern ###,##0.00 and
 * the value widened to double to Format.currency.
 */
package com.privitec.app.provider

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.privitec.controller.util.Format

class CurrencyFormatter(private val currencyStringSymbol: String) : ValueFormatter() {

    override fun getAxisLabel(value: Float, axis: AxisBase): String {
        return Format.currency(currencyStringSymbol, "###,##0.00", value.toDouble())
    }
}
