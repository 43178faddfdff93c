/*
 * Decides, on first launch, which warning appears next to the funds input. It reads the user's
 * base currency symbol, then fetches the funds warning and maps its kind to a view change. That
 * change either hides the warning or shows a fund-account, button-less demo fund-account or
 * suggested-funds warning, each carrying the backtest's minimum required capital and the currency.
 */
package com.privitec.app.feature.followTrader.presentation

import com.privitec.domain.followTrader.FollowTraderInteractor
import io.reactivex.Observable

internal class InputFundsWarningFlow(private val viewModel: FollowTraderViewModel) :
    (Observable<FollowTraderViewEvent.FirstLaunch>) -> Observable<FollowTraderViewChange> {
    override fun invoke(events: Observable<FollowTraderViewEvent.FirstLaunch>): Observable<FollowTraderViewChange> {
        return events
            .flatMap {
                viewModel.userRepository.user().toObservable()
                    .map { it.baseCurrencySymbol }
                    .flatMap { baseCurrency ->
                        viewModel.followTraderInteractor.getInputFundsWarning().toObservable()
                            .map {
                                // There is no error branch, so a failure from the user source or
                                // the warning request ends this stream with an error.
                                when (it) {
                                    is FollowTraderInteractor.FundsWarningResult.None -> FollowTraderViewChange.HideInputFundsWarning
                                    is FollowTraderInteractor.FundsWarningResult.FundAccount -> FollowTraderViewChange.ShowFundAccountWarning(
                                        it.backtest.minimumRequiredCapital,
                                        baseCurrency
                                    )
                                    is FollowTraderInteractor.FundsWarningResult.FundAccountWithoutButtonDemo -> FollowTraderViewChange.ShowFundAccountWarningWithoutButtonDemo(
                                        it.backtest.minimumRequiredCapital,
                                        baseCurrency
                                    )
                                    is FollowTraderInteractor.FundsWarningResult.Suggested -> FollowTraderViewChange.ShowInputFundsSuggestedWarning(
                                        it.backtest.minimumRequiredCapital,
                                        baseCurrency
                                    )
                                }
                            }
                    }
            }
    }
}
