/*
 * Injects a SignupActivity by building a signup subcomponent from the shared registration
 * component. It passes in whatever Social RegisterNavigator holds at call time.
 */
package com.privitec.app.feature.register.signup

import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.register.RegisterNavigator
import com.privitec.app.feature.register.signup.presentation.SignupActivity

fun SignupActivity.inject() {
    InjectionHelper.instance.registerComponent
        .signupComponentBuilder()
        .social(social = RegisterNavigator.social)
        .build()
        .inject(this)
}
