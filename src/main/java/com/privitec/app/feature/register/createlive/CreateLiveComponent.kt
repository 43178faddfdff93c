/*
 * Activity-scoped Dagger subcomponent that injects CreateLiveActivity. It combines
 * CreateLiveModule with two runtime values bound through its builder.
 */
package com.privitec.app.feature.register.createlive

import com.privitec.app.di.scope.ActivityScope
import com.privitec.app.feature.register.createlive.domain.PricingScheme
import com.privitec.app.feature.register.createlive.presentation.CreateLiveActivity
import com.privitec.app.qualifier.BrokerId
import dagger.BindsInstance
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [CreateLiveModule::class])
interface CreateLiveComponent {

    fun inject(createLiveActivity: CreateLiveActivity)

    @Subcomponent.Builder
    interface Builder {
        // The Int is bound under the @BrokerId qualifier, so injection sites must use the same
        // qualifier.
        @BindsInstance
        fun brokerId(@BrokerId brokerId: Int): Builder

        @BindsInstance
        fun pricingScheme(pricingScheme: PricingScheme): Builder

        // Call brokerId and pricingScheme before build(), because Dagger's generated builder
        // rejects an unset non-null bound instance.
        fun build(): CreateLiveComponent
    }
}
