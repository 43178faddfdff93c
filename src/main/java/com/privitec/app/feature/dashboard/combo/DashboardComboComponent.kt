/*
 * Defines the activity-scoped Dagger subcomponent for the combo dashboard. Its builder binds the
 * ComboId given to comboId() before build(), and inject() then fills the activity's fields,
 * including its comboId setter.
 */
package com.privitec.app.feature.dashboard.combo

import com.privitec.app.di.scope.ActivityScope
import com.privitec.model.ComboId

import dagger.BindsInstance
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [DashboardComboModule::class])
interface DashboardComboComponent {

    fun inject(view: DashboardComboActivity)

    @Subcomponent.Builder
    interface Builder {
        fun build(): DashboardComboComponent

        @BindsInstance
        fun comboId(comboId: ComboId): Builder
    }
}
