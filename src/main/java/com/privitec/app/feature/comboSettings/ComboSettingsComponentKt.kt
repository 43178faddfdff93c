/*
 * Extension for the settings activity that injects it through the combo settings builder, reached
 * from the app-wide InjectionHelper instance.
 */
@file:JvmName("ComboSettingsComponentKt")

package com.privitec.app.feature.comboSettings

import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.comboSettings.presentation.ComboSettingsActivity

fun ComboSettingsActivity.inject() {
    InjectionHelper.instance.comboSettingsComponentBuilder.inject(this)
}
