/*
 * Maps a PreFollowInfoComboResponse to PreFollowInfoCombo for an RxJava chain. The conversion
 * itself is done by toPreFollowInfoCombo.
 */
package com.privitec.data.follower

import com.privitec.model.PreFollowInfoCombo
import com.privitec.net.model.PreFollowInfoComboResponse
import io.reactivex.functions.Function

internal object PreFollowInfoComboMapper : Function<PreFollowInfoComboResponse, PreFollowInfoCombo> {
    override fun apply(response: PreFollowInfoComboResponse): PreFollowInfoCombo {
        return response.toPreFollowInfoCombo()
    }
}
