/*
 * Feature-scoped Dagger subcomponent that injects CombosModule's objects into
 * TraderCombosActivity.
 */
package com.privitec.app.feature.combos

import com.privitec.app.di.scope.FeatureScope
import com.privitec.app.feature.combos.presentation.TraderCombosActivity

import dagger.BindsInstance
import dagger.Subcomponent

@FeatureScope
@Subcomponent(modules = [CombosModule::class])
interface CombosComponent {
    @Subcomponent.Builder
    interface Builder {
        fun build(): CombosComponent
        /**
         * Binds the given flag as an injectable Boolean; set it before build() creates the
         * component.
         */
        @BindsInstance
        fun showTutorial(showTutorial: Boolean): Builder
    }

    fun inject(traderCombosActivity: TraderCombosActivity)
}
