/*
 * Lets TraderCombosActivity request injection through the shared InjectionHelper instance's
 * combosComponentBuilder.
 */
package com.privitec.app.feature.combos

import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.combos.presentation.TraderCombosActivity

fun TraderCombosActivity.inject() {
    InjectionHelper.instance.combosComponentBuilder
            .inject(this)
}
