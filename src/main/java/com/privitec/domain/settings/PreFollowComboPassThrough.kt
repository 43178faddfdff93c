/*
 * Identity function over PreFollowComboResult: every input, including Error cases, is returned as
 * the same instance.
 */
package com.privitec.domain.settings

import io.reactivex.functions.Function

object PreFollowComboPassThrough : Function<SettingsInteractor.PreFollowComboResult, SettingsInteractor.PreFollowComboResult> {
    override fun apply(it: SettingsInteractor.PreFollowComboResult): SettingsInteractor.PreFollowComboResult = it
}
