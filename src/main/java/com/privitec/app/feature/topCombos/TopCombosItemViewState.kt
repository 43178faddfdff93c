/*
 * Holds the ready-to-show data for one top-combo row: text fields, a Spannable ROI, flags for
 * background colour and follow-button state, a MPAndroidChart LineDataSet for its chart, and flags
 * for expansion, icon and chart animation.
 */
package com.privitec.app.feature.topCombos

import android.text.Spannable
import com.github.mikephil.charting.data.LineDataSet
import com.privitec.model.ComboId
import com.privitec.model.TraderId

/**
 * isExpanded is the only var, so it can be toggled in place; because it is a constructor property,
 * it also takes part in equals and hashCode.
 */
data class TopCombosItemViewState(
        val comboName: String,
        val comboId: ComboId,
        val traderIds: List<TraderId>,
        val minimumInvestment: String,
        val description: String,
        val roiValue: Spannable,
        val roiValueBackgroundIsPositive: Boolean,
        val drawdownValue: String,
        val followButtonIsFollow: Boolean,
        val followButtonText: String,
        val followButtonIsVisible: Boolean,
        val chartLineData: LineDataSet,
        var isExpanded: Boolean,
        val showComboPlusIcon: Boolean,
        val animateChart: Boolean
)
