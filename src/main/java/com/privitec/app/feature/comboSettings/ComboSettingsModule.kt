/*
 * Dagger module for combo settings; it currently declares no bindings.
 */
package com.privitec.app.feature.comboSettings

import dagger.Module

@Module
abstract class ComboSettingsModule {

}
