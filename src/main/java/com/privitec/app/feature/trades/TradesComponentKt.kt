/*
 * Builds a TradesComponent from the shared InjectionHelper builder with the given trader ids and
 * flags, then injects the receiving TradesFragment, creating a new component on each call.
 */
@file:JvmName("TradesComponentKt")

package com.privitec.app.feature.trades

import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.trades.presentation.TradesFragment
import com.privitec.model.TraderId

import javax.inject.Named

inline fun TradesFragment.inject(
    traderIds: List<TraderId>,
    @Named("ShowSections") showSections: Boolean,
    @Named("ShowEmptySections") showEmptySections: Boolean
) = InjectionHelper.instance
    .tradesComponentBuilder
    .traderIds(traderIds)
    .showSections(showSections)
    .showEmptySections(showEmptySections)
    .build()
    .inject(this)
