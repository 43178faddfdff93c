/*
 * Dagger subcomponent for a feature scope that injects FragmentThiCharts with bindings from
 * TraderStatsModule, created through its Builder.
 */
package com.privitec.app.feature.traderStats

import com.privitec.app.di.scope.FeatureScope
import com.privitec.core.thi.FragmentThiCharts

import dagger.Subcomponent

@FeatureScope
@Subcomponent(modules = [TraderStatsModule::class])
interface TraderStatsComponent {
    fun inject(fragment: FragmentThiCharts)

    @Subcomponent.Builder
    interface Builder {
        fun build(): TraderStatsComponent
    }
}
