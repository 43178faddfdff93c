/*
 * Empty Dagger module listed by CreateLiveComponent that contributes no bindings.
 */
package com.privitec.app.feature.register.createlive

import dagger.Module

@Module
abstract class CreateLiveModule
