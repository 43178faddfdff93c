/*
 * Identity mapping that returns each PreFollowResult unchanged, of any subtype, including Error.
 */
package com.privitec.domain.settings

import io.reactivex.functions.Function

object PreFollowCachedPassThrough : Function<SettingsInteractor.PreFollowResult, SettingsInteractor.PreFollowResult> {
    override fun apply(it: SettingsInteractor.PreFollowResult): SettingsInteractor.PreFollowResult = it
}
