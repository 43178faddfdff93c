/*
 * Dagger subcomponent for the registration flow under RegisterScope, with bindings from
 * RegisterModule; it hands out the signup interactor, builders for the signup and create-live
 * child components, and the brokers and demo components directly.
 */
package com.privitec.app.feature.register

import com.privitec.app.feature.register.brokers.BrokersComponent
import com.privitec.app.feature.register.createdemo.CreateDemoComponent
import com.privitec.app.feature.register.createlive.CreateLiveComponent
import com.privitec.app.feature.register.signup.SignupComponent
import com.privitec.app.feature.register.signup.domain.Signup
import com.privitec.app.feature.register.signup.domain.SignupInteractor

import dagger.BindsInstance
import dagger.Subcomponent

@RegisterScope
@Subcomponent(modules = [RegisterModule::class])
interface RegisterComponent {

    fun signUpInteractor(): SignupInteractor
    fun signupComponentBuilder(): SignupComponent.Builder
    fun createLiveComponentBuilder(): CreateLiveComponent.Builder

    fun brokersComponent(): BrokersComponent
    fun createDemoComponent(): CreateDemoComponent

    @Subcomponent.Builder
    interface Builder {
        fun build(): RegisterComponent

        /**
         * Binds the given Signup, which may be null, into this graph so register-scoped objects
         * can inject it.
         */
        @BindsInstance
        fun signup(signup: Signup?): Builder
    }
}
