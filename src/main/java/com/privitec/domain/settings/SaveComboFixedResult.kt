/*
 * Ignores the FollowingEntities it gets and returns the CombosSaveResult supplied at construction,
 * every time.
 */
package com.privitec.domain.settings

import com.privitec.model.FollowingEntities

import io.reactivex.functions.Function

class SaveComboFixedResult(private val result: CombosSaveResult) : Function<FollowingEntities, CombosSaveResult> {
    override fun apply(it: FollowingEntities): CombosSaveResult = result
}
