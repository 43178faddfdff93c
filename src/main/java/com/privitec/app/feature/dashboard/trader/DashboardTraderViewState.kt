/*
 * Holds one immutable snapshot of what the trader dashboard screen shows: profit and return
 * figures as styled Spannable text, header and action labels, and flags deciding which controls
 * are visible.
 */
package com.privitec.app.feature.dashboard.trader

import android.text.Spannable
import com.privitec.app.feature.base.ViewState
import com.privitec.model.TraderId

/**
 * As a data class, equals and copy cover every field, so equality of two states depends on each
 * Spannable's own equals; showView and the label and result strings may be null.
 */
data class DashboardTraderViewState(
    val traderId: TraderId,
    val loading: Boolean,
    val name: String,
    val totalProfit: Spannable,
    val openProfit: Spannable,
    val closedProfit: Spannable,
    val roi: Spannable,
    val lotsHeader: String,
    val positionsHeader: String,
    val unfollowTrader: String?,
    val closeAllTrades: String?,
    val unfollowTraderResult: String?,
    val closeAllTradesResult: String?,
    val cannotEditTrades: String?,
    val isWarningVisible: Boolean,
    val isUnfollowVisible: Boolean,
    val isInPortfolio: Boolean,
    val showView: DashboardTraderView?,
    val traderSettingsIsVisible: Boolean,
    val hideHistoryButton: Boolean,
    val isCloseAllVisible: Boolean,
    val isMenuVisible: Boolean,
    val followedFromAdvanced: Boolean
) : ViewState
