/*
 * Dagger subcomponent for the combo settings screen, scoped to the feature. It is built with the
 * ComboId bound as an instance, so code inside the scope can inject it. It then injects the
 * settings activity.
 */
package com.privitec.app.feature.comboSettings

import com.privitec.app.di.scope.FeatureScope
import com.privitec.app.feature.comboSettings.presentation.ComboSettingsActivity
import com.privitec.model.ComboId
import dagger.BindsInstance
import dagger.Subcomponent

@Subcomponent(modules = [ComboSettingsModule::class])
@FeatureScope
interface ComboSettingsComponent {

    fun inject(comboSettingsActivity: ComboSettingsActivity)

    @Subcomponent.Builder
    interface Builder {
        fun build(): ComboSettingsComponent

        // The combo id must be supplied here before build(), because the module provides no
        // binding for it.
        @BindsInstance
        fun comboId(comboId: ComboId): Builder
    }
}
