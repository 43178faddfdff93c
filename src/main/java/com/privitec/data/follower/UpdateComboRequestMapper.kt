/*
 * Builds the UpdateComboRequest for a combo. investedFunds is sent as equity, and the toString()
 * text of riskAppetite is sent as mode.
 */
package com.privitec.data.follower

import com.privitec.model.UpdateCombo
import com.privitec.net.model.UpdateComboRequest
import io.reactivex.functions.Function

internal object UpdateComboRequestMapper : Function<UpdateCombo, UpdateComboRequest> {
    override fun apply(update: UpdateCombo): UpdateComboRequest {
        return UpdateComboRequest(
            equity = update.investedFunds,
            mode = update.riskAppetite.toString()
        )
    }
}
