/*
 * Declares an activity-scoped Dagger subcomponent that injects FollowComboActivity. Its builder
 * takes the combo id and the follow-view flag as bound instances.
 */
package com.privitec.app.feature.followCombo.presentation

import com.privitec.app.di.scope.ActivityScope
import com.privitec.model.ComboId
import dagger.BindsInstance
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [FollowComboSubModule::class]) interface FollowComboSubComponent {
    fun inject(followComboActivity: FollowComboActivity)

    @Subcomponent.Builder interface Builder {
        fun build(): FollowComboSubComponent

        // Both @BindsInstance values are required by the generated builder, so build() fails
        // unless both are set first.
        @BindsInstance fun comboId(comboId: ComboId): Builder

        @BindsInstance fun isFollowView(isFollowView: Boolean): Builder
    }
}
