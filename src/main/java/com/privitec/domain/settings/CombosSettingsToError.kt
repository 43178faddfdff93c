/*
 * Turns a Throwable into an LceResult.Error typed as a FollowingCombo result, so the failure flows
 * on as a value.
 */
package com.privitec.domain.settings

import com.privitec.domain.LceResult
import com.privitec.model.FollowingCombo

import io.reactivex.functions.Function

object CombosSettingsToError : Function<Throwable, LceResult<FollowingCombo>> {
    override fun apply(it: Throwable): LceResult.Error = LceResult.Error(it)
}
