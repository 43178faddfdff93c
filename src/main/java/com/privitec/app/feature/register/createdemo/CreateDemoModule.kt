/*
 * Dagger module for the subcomponent; it declares no bindings yet.
 */
package com.privitec.app.feature.register.createdemo

import dagger.Module

@Module
abstract class CreateDemoModule {
}
