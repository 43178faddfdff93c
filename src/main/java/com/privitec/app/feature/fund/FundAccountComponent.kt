/*
 * Dagger subcomponent for the fund feature under FeatureScope, built from FundAccountModule; it
 * injects FundAccountFragment and hands out the builder for the nested instant-fund subcomponent.
 */
package com.privitec.app.feature.fund

import com.privitec.app.di.scope.FeatureScope
import com.privitec.app.feature.fund.instantFund.InstantFundAccountComponent
import dagger.Subcomponent

@FeatureScope
@Subcomponent(
    modules = [
        FundAccountModule::class
    ]
)
interface FundAccountComponent {

    fun inject(fundAccountFragment: FundAccountFragment)

    fun instantFundAccount(): InstantFundAccountComponent.Builder

    @Subcomponent.Builder
    interface Builder {
        fun build(): FundAccountComponent
    }
}
