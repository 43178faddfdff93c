/*
 * Holds display-ready data for one trader row: name, id, formatted ROI and drawdown, chart line
 * data and the follow button's state.
 */
package com.privitec.app.feature.topTraders

import android.text.Spannable
import com.github.mikephil.charting.data.LineDataSet
import com.privitec.app.feature.base.ViewState
import com.privitec.model.TraderId

/**
 * points may be null, but chartLineData may not, so a row always carries a LineDataSet.
 */
data class TopTradersItemViewState(
    val traderName: String,
    val traderId: TraderId,
    val roiTitle: String,
    val roiValue: Spannable,
    val drawDownTitle: String,
    val drawDownValue: Spannable,
    val points: List<Double>?,
    val chartLineData: LineDataSet,
    val followButtonIsFollow: Boolean,
    val followButtonText: String,
    val followButtonisVisible: Boolean
) : ViewState
