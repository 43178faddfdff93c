/*
 * Lets through every pre-follow result except Loading, so only Success and the other final states
 * reach the fee mapping.
 */
package com.privitec.app.feature.followTrader.presentation

import com.privitec.domain.settings.SettingsInteractor

import io.reactivex.functions.Predicate

internal object ShowUsSubscriptionFeeLoadedPredicate : Predicate<SettingsInteractor.PreFollowResult> {
    override fun test(it: SettingsInteractor.PreFollowResult): Boolean {
        return it !is SettingsInteractor.PreFollowResult.Loading
    }
}
