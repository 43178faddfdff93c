/*
 * Returns each PreFollowComboResult exactly as received; the same instance goes downstream, with
 * no mapping or checks.
 */
package com.privitec.domain.settings

import io.reactivex.functions.Function

object PreFollowComboCachedPassThrough : Function<SettingsInteractor.PreFollowComboResult, SettingsInteractor.PreFollowComboResult> {
    override fun apply(it: SettingsInteractor.PreFollowComboResult): SettingsInteractor.PreFollowComboResult = it
}
