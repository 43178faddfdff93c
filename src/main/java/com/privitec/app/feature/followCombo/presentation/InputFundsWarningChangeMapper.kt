/*
 * Converts the interactor's funds warning verdict into the view change that shows or hides the
 * matching warning. Every result except None carries a minimum required capital, which is passed
 * on together with the currency supplied at construction.
 */
package com.privitec.app.feature.followCombo.presentation

import com.privitec.app.feature.followCombo.presentation.FollowComboViewChange.HideInputFundsWarning
import com.privitec.app.feature.followCombo.presentation.FollowComboViewChange.ShowFundAccountWarning
import com.privitec.app.feature.followCombo.presentation.FollowComboViewChange.ShowFundAccountWarningWithRiskAppetitePrompt
import com.privitec.app.feature.followCombo.presentation.FollowComboViewChange.ShowFundAccountWarningWithRiskAppetitePromptWithoutButton
import com.privitec.app.feature.followCombo.presentation.FollowComboViewChange.ShowFundAccountWarningWithoutButton
import com.privitec.app.feature.followCombo.presentation.FollowComboViewChange.ShowInputFundsSuggestedWarning
import com.privitec.domain.followCombo.FollowComboInteractor
import com.privitec.domain.followCombo.FollowComboInteractor.FundsWarningResult
import io.reactivex.functions.Function

/**
 * Holds the currency text taken from the user, so a new mapper is built each time the user emits.
 */
internal class InputFundsWarningChangeMapper(
    private val baseCurrency: String
) : Function<FollowComboInteractor.FundsWarningResult, FollowComboViewChange> {

    override fun apply(it: FollowComboInteractor.FundsWarningResult): FollowComboViewChange {
        // Each result maps to one change with the same button setting: for example
        // FundAccountOrMoveRiskBarWithoutButton becomes
        // ShowFundAccountWarningWithRiskAppetitePromptWithoutButton. None hides the warning and
        // drops the currency. With no else branch, a new FundsWarningResult subtype fails to
        // compile until it is mapped here.
        return when (it) {
            is FundsWarningResult.None -> HideInputFundsWarning
            is FundsWarningResult.Suggested -> ShowInputFundsSuggestedWarning(it.minimumRequiredCapital, baseCurrency)
            is FundsWarningResult.FundAccount -> ShowFundAccountWarning(it.minimumRequiredCapital, baseCurrency)
            is FundsWarningResult.FundAccountWithoutButton -> ShowFundAccountWarningWithoutButton(it.minimumRequiredCapital, baseCurrency)
            is FundsWarningResult.FundAccountOrMoveRiskBar -> ShowFundAccountWarningWithRiskAppetitePrompt(it.minimumRequiredCapital, baseCurrency)
            is FundsWarningResult.FundAccountOrMoveRiskBarWithoutButton -> ShowFundAccountWarningWithRiskAppetitePromptWithoutButton(it.minimumRequiredCapital, baseCurrency)
        }
    }
}
