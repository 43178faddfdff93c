/*
 * Maps a PreFollowInfoComboResponse to the PreFollowInfoCombo model for an RxJava chain. All the
 * work is left to the response's toPreFollowInfoCombo.
 */
package com.privitec.data.follower

import com.privitec.model.PreFollowInfoCombo
import com.privitec.net.model.PreFollowInfoComboResponse
import io.reactivex.functions.Function

internal object PreFollowInfoComboCachedMapper :
    Function<PreFollowInfoComboResponse, PreFollowInfoCombo> {
    override fun apply(response: PreFollowInfoComboResponse): PreFollowInfoCombo {
        return response.toPreFollowInfoCombo()
    }
}
