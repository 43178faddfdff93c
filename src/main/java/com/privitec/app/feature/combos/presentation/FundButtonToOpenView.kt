/*
 * Maps a fund button click to the OpenFundAccountView change and ignores the click event's
 * contents.
 */
package com.privitec.app.feature.combos.presentation

import com.privitec.app.feature.combos.presentation.TraderCombosViewChange.OpenFundAccountView
import com.privitec.app.feature.combos.presentation.TraderCombosViewEvent.FundButtonClicked

import io.reactivex.functions.Function

internal object FundButtonToOpenView :
    Function<FundButtonClicked, OpenFundAccountView> {

    /**
     * Every click yields the same OpenFundAccountView object.
     */
    override fun apply(it: FundButtonClicked) = OpenFundAccountView
}
