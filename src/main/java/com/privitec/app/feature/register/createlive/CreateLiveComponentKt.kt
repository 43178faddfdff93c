/*
 * Builds the create-live subcomponent from the app-wide register component and injects the
 * activity in one chain. The broker ID and pricing scheme are read from RegisterNavigator.
 */
package com.privitec.app.feature.register.createlive

import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.register.RegisterNavigator
import com.privitec.app.feature.register.createlive.domain.PricingScheme
import com.privitec.app.feature.register.createlive.presentation.CreateLiveActivity

/**
 * When RegisterNavigator.pricingScheme is null, PROFIT_SHARING is used, so the builder always
 * receives a scheme.
 */
internal fun CreateLiveActivity.inject() =
        InjectionHelper
                .instance
                .registerComponent
                .createLiveComponentBuilder()
                .brokerId(RegisterNavigator.brokerId)
                .pricingScheme(RegisterNavigator.pricingScheme ?: PricingScheme.PROFIT_SHARING)
                .build()
                .inject(this)
