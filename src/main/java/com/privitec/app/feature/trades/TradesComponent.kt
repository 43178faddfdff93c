/*
 * Dagger subcomponent for trades screens and dialogs that injects each listed view type. Its
 * Builder must receive the trader ids and both named flags as bound instances before build
 * succeeds.
 */
package com.privitec.app.feature.trades

import com.privitec.app.di.scope.FeatureScope
import com.privitec.app.feature.trades.presentation.TradesFragment
import com.privitec.core.trading.ActivityTradeEdit
import com.privitec.core.trading.DialogTradeEdit
import com.privitec.core.trading.FragmentTrading
import com.privitec.core.trading.open.ActivityTradeOpen
import com.privitec.core.trading.open.ActivityTradePreferences
import com.privitec.core.trading.open.DialogTradeOpen
import com.privitec.core.trading.open.FragmentTrade
import com.privitec.model.TraderId

import dagger.BindsInstance
import dagger.Subcomponent

import javax.inject.Named

@FeatureScope
@Subcomponent(modules = [TradesModule::class])
interface TradesComponent {

    fun inject(view: TradesFragment)

    fun inject(view: ActivityTradeEdit)

    fun inject(view: DialogTradeEdit)

    fun inject(view: FragmentTrading)

    fun inject(view: ActivityTradeOpen)

    fun inject(view: ActivityTradePreferences)

    fun inject(view: DialogTradeOpen)

    fun inject(view: FragmentTrade)

    @Subcomponent.Builder
    interface Builder {
        // The ShowSections and ShowEmptySections qualifiers let the two Boolean instances be told
        // apart at injection sites. Without them, Dagger would see two bindings for Boolean.
        @BindsInstance
        fun showSections(@Named("ShowSections") showSections: Boolean): Builder

        // The trader id list is bound without a qualifier, by its type alone.
        @BindsInstance
        fun traderIds(traderId: List<TraderId>): Builder

        @BindsInstance
        fun showEmptySections(@Named("ShowEmptySections") showEmptySessions: Boolean): Builder

        fun build(): TradesComponent
    }
}
