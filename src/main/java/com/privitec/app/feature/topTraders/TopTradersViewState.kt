/*
 * Immutable snapshot of the top-traders screen, holding loading and error flags plus the sections
 * to show.
 */
package com.privitec.app.feature.topTraders

import com.privitec.app.feature.base.ViewState

data class TopTradersViewState(
    val loading: Boolean,
    val refreshing: Boolean,
    val showErrorView: Boolean,
    val showPullToRefreshImage: Boolean,
    val sectionList: List<TopTradersSectionViewState>
) : ViewState
