/*
 * Dagger module listed by SignupComponent; it declares no bindings.
 */
package com.privitec.app.feature.register.signup

import dagger.Module

@Module
abstract class SignupModule
