/*
 * Lets the fragment inject itself through the shared helper's top combos subcomponent.
 */
package com.privitec.app.feature.topCombos

import com.privitec.app.di.InjectionHelper

fun TopCombosFragment.inject() {
    val injectionHelper = InjectionHelper.instance
    injectionHelper.topCombosComponent.inject(this)
}
