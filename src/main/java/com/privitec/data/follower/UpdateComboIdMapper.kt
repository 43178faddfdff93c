/*
 * Turns a ComboId into its plain integer id, for use as an RxJava Function.
 */
package com.privitec.data.follower

import com.privitec.model.ComboId
import io.reactivex.functions.Function

internal object UpdateComboIdMapper : Function<ComboId, Int> {
    override fun apply(comboId: ComboId): Int = comboId.id
}
