/*
 * Returns the given PreFollowResult instance untouched; it only satisfies the Function type.
 */
package com.privitec.domain.settings

import io.reactivex.functions.Function

object PreFollowPassThrough : Function<SettingsInteractor.PreFollowResult, SettingsInteractor.PreFollowResult> {
    override fun apply(it: SettingsInteractor.PreFollowResult): SettingsInteractor.PreFollowResult = it
}
