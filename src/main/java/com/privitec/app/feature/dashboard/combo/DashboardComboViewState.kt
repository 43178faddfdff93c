/*
 * Holds what the combo dashboard shows; the invested amount is a preformatted string, while the
 * profit and ROI figures are Spannable so they can carry styling spans.
 */
package com.privitec.app.feature.dashboard.combo

import android.text.Spannable
import com.privitec.app.feature.base.ViewState
import com.privitec.model.TraderId

data class DashboardComboViewState(
    val loading: Boolean,
    val traderIds: List<TraderId>,
    val comboName: String,
    val investedAmount: String,
    val pnlTotal: Spannable,
    val pnlOpen: Spannable,
    val pnlClosed: Spannable,
    val roi: Spannable

) : ViewState
