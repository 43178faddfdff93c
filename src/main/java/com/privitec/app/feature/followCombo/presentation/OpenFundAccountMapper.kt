/*
 * Maps every FundButtonPressed event to the OpenFundAccount view change; the event's contents are
 * ignored, so all presses produce the same change.
 */
package com.privitec.app.feature.followCombo.presentation

import io.reactivex.functions.Function

object OpenFundAccountMapper : Function<FollowComboViewEvent.FundButtonPressed, FollowComboViewChange.OpenFundAccount> {
    override fun apply(it: FollowComboViewEvent.FundButtonPressed): FollowComboViewChange.OpenFundAccount =
        FollowComboViewChange.OpenFundAccount
}
