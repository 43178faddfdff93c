/*
 * Turns any Throwable into SettingsInteractor.PreFollowResult.Error, so the failure is emitted as
 * a value.
 */
package com.privitec.domain.settings

import io.reactivex.functions.Function

object PreFollowCachedToError : Function<Throwable, SettingsInteractor.PreFollowResult> {
    override fun apply(it: Throwable): SettingsInteractor.PreFollowResult.Error = SettingsInteractor.PreFollowResult.Error(it)
}
