/*
 * Unwraps a ComboId to its Int id for an RxJava map step.
 */
package com.privitec.data.follower

import com.privitec.model.ComboId
import io.reactivex.functions.Function

internal object FollowComboIdMapper : Function<ComboId, Int> {
    override fun apply(it: ComboId): Int {
        return it.id
    }
}
