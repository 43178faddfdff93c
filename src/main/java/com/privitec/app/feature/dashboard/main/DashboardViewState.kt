/*
 * Immutable snapshot the dashboard screen renders: amounts arrive as preformatted strings, their
 * colors as Ints, and chartType selects a DashboardFragment.ChartsAdapter page, while data-class
 * equality compares whole states.
 */
package com.privitec.app.feature.dashboard.main

import com.privitec.app.feature.base.ViewState

data class DashboardViewState(
    val expand: Boolean,
    val expandWithAnimation: Boolean,
    val equity: String,
    val balance: String,
    val totalProfit: String,
    val openProfit: String,
    val closedProfit: String,
    val roi: String,
    val margin: String,
    val marginFree: String,
    val showMargin: Boolean,
    val totalProfitColor: Int,
    val openProfitColor: Int,
    val closedProfitColor: Int,
    val roiColor: Int,
    val showTutorialButton: Boolean,
    val chartType: DashboardFragment.ChartsAdapter.Page
) : ViewState
