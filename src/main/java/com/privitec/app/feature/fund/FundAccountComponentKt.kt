/*
 * Extension that lets FundAccountFragment inject its fields from the shared fund account
 * component.
 */
@file:JvmName("FundAccountComponentKt")

package com.privitec.app.feature.fund

import com.privitec.app.di.InjectionHelper

fun FundAccountFragment.inject() {
    InjectionHelper.instance
        .fundAccountComponent
        .inject(this)
}
