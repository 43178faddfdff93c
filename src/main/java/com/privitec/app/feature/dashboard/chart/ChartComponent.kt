/*
 * Dagger subcomponent that injects a ChartFragment. Its Builder must be given a ChartType and a
 * TraderId, both bound as instances for the graph to use; leaving either unset makes build() fail.
 */
package com.privitec.app.feature.dashboard.chart

import com.privitec.app.feature.chart.domain.ChartType
import com.privitec.app.feature.dashboard.chart.presentation.ChartFragment
import com.privitec.model.TraderId

import dagger.BindsInstance
import dagger.Subcomponent

@Subcomponent(modules = [ChartModule::class])
interface ChartComponent {

    fun inject(chartFragment: ChartFragment)

    @Subcomponent.Builder
    interface Builder {

        fun build(): ChartComponent

        @BindsInstance
        fun chartType(chartType: ChartType): Builder

        @BindsInstance
        fun traderId(traderId: TraderId): Builder
    }
}
