/*
 * A feature-scoped Dagger subcomponent that builds the top combos graph from TopCombosModule and
 * injects it into TopCombosFragment.
 */
package com.privitec.app.feature.topCombos

import com.privitec.app.di.scope.FeatureScope

import dagger.Subcomponent

@FeatureScope
@Subcomponent(modules = [TopCombosModule::class])
interface TopCombosComponent {
    fun inject(topCombosFragment: TopCombosFragment)
    @Subcomponent.Builder
    interface Builder {
        fun build(): TopCombosComponent
    }
}
