/*
 * Dagger subcomponent in feature scope, built from TopTradersModule, that injects
 * TopTradersFragment and TopTradersSectionsAdapter view holders.
 */
package com.privitec.app.feature.topTraders

import com.privitec.app.di.scope.FeatureScope
import dagger.Subcomponent

@FeatureScope
@Subcomponent(modules = [TopTradersModule::class])
interface TopTradersComponent {

    fun inject(fragment: TopTradersFragment)

    fun injectAdapter(viewHolder: TopTradersSectionsAdapter.ViewHolder)

    @Subcomponent.Builder
    interface Builder {
        fun build(): TopTradersComponent
    }
}
