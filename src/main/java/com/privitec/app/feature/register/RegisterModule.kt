/*
 * Dagger module for the register subcomponent: it declares the signup and create-live child
 * subcomponents and binds RegisterRepository to RegisterDataRepository, one instance per register
 * scope.
 */
package com.privitec.app.feature.register

import com.privitec.app.feature.register.createlive.CreateLiveComponent
import com.privitec.app.feature.register.data.RegisterDataRepository
import com.privitec.app.feature.register.domain.RegisterRepository
import com.privitec.app.feature.register.signup.SignupComponent

import dagger.Binds
import dagger.Module

@Module(subcomponents = [SignupComponent::class, CreateLiveComponent::class])
abstract class RegisterModule {

    @RegisterScope
    @Binds
    abstract fun registerRepository(dataRepository: RegisterDataRepository): RegisterRepository

}
