/*
 * Activity-scoped Dagger subcomponent that injects SignupActivity using SignupModule. Its builder
 * takes the Social instance before build(), which makes that instance injectable.
 */
package com.privitec.app.feature.register.signup

import com.privitec.app.di.scope.ActivityScope
import com.privitec.app.feature.register.signup.presentation.SignupActivity
import com.privitec.core.util.social.Social

import dagger.BindsInstance
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [SignupModule::class])
interface SignupComponent {

    @Subcomponent.Builder
    interface Builder {

        /**
         * The parameter is nullable, so the component still builds when no social data exists.
         */
        @BindsInstance
        fun social(social: Social?): Builder

        fun build(): SignupComponent
    }

    fun inject(activity: SignupActivity)

}
