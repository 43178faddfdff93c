/*
 * Adds an inject() extension that gets the subcomponent from the shared register component and
 * injects the activity in a single call.
 */
@file:JvmName("CreateDemoComponentKt")

package com.privitec.app.feature.register.createdemo

import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.register.createdemo.presentation.CreateDemoActivity

fun CreateDemoActivity.inject() =
    InjectionHelper.instance
        .registerComponent
        .createDemoComponent()
        .inject(this)
