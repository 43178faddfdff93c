/*
 * Activity-scoped Dagger subcomponent, built from InstantFundAccountModule, that injects
 * InstantFundAccountActivity; the inject() extension reaches it through InjectionHelper, the same
 * path onCreate takes directly.
 */
package com.privitec.app.feature.fund.instantFund

import com.privitec.app.di.InjectionHelper
import com.privitec.app.di.scope.ActivityScope

import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [InstantFundAccountModule::class])
interface InstantFundAccountComponent {

    @Subcomponent.Builder
    interface Builder {
        fun build(): InstantFundAccountComponent
    }

    fun inject(instantFundAccountActivity: InstantFundAccountActivity)
}

fun InstantFundAccountActivity.inject() {
    InjectionHelper.instance.instantFundAccountComponent.inject(this)
}
