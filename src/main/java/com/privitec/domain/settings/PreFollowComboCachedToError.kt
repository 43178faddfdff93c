/*
 * Wraps any Throwable in SettingsInteractor.PreFollowComboResult.Error, so the failure is kept as
 * an emitted result value.
 */
package com.privitec.domain.settings

import io.reactivex.functions.Function

object PreFollowComboCachedToError : Function<Throwable, SettingsInteractor.PreFollowComboResult> {
    override fun apply(it: Throwable): SettingsInteractor.PreFollowComboResult.Error =
        SettingsInteractor.PreFollowComboResult.Error(it)
}
