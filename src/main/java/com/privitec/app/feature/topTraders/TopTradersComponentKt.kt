/*
 * Extension helpers that inject a fragment or section view holder through the shared
 * topTradersComponent on InjectionHelper.instance.
 */
@file:JvmName("TopTradersComponentKt")

package com.privitec.app.feature.topTraders

import com.privitec.app.di.InjectionHelper

fun TopTradersFragment.inject() {
    InjectionHelper.instance.topTradersComponent.inject(this)
}

fun TopTradersSectionsAdapter.ViewHolder.inject() {
    InjectionHelper.instance.topTradersComponent.injectAdapter(this)
}
