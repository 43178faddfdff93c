/*
 * Groups trader rows under one section heading.
 */
package com.privitec.app.feature.topTraders

import com.privitec.app.feature.base.ViewState

data class TopTradersSectionViewState(
    val sectionName: String,
    val tradersList: List<TopTradersItemViewState>
) : ViewState
