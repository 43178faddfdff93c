/*
 * Runs one regular follow action through the view model's interactor and translates each domain
 * follow result into the matching view change. The mapping matches FollowImperativeToChange branch
 * for branch. The only difference is that the view model is reached through a
 * FollowEventTransformer, so the two must be kept in step by hand.
 */
package com.privitec.app.feature.combos.presentation

import com.privitec.domain.combos.TraderCombosFollowAction
import com.privitec.domain.combos.TraderCombosFollowResult

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class FollowToChange(
    private val transformer: FollowEventTransformer
) : Function<TraderCombosFollowAction, Observable<TraderCombosViewChange>> {

    /**
     * Loading is emitted first through startWith, then one change per result the interactor emits.
     */
    override fun apply(it: TraderCombosFollowAction): Observable<TraderCombosViewChange> {
        return transformer
            .viewModel
            .traderCombosInteractor
            .follow(it)
            .map { result ->
                when (result) {
                    is TraderCombosFollowResult.Success -> {
                        // Called inside map, only on Success, before FollowSuccess is emitted.
                        transformer.viewModel.notificationController.enablePanicMode()
                        TraderCombosViewChange.FollowSuccess
                    }
                    is TraderCombosFollowResult.AlreadyFollowingTradersError -> {
                        // The traders list from the result is passed through so the view can show
                        // it.
                        TraderCombosViewChange.AlreadyFollowingTradersError(result.traders)
                    }
                    is TraderCombosFollowResult.TradersHaveOpenTradesError -> {
                        // The traders list is forwarded here as well; the other error types carry
                        // no data.
                        TraderCombosViewChange.TradersHaveOpenTradesError(result.traders)
                    }
                    is TraderCombosFollowResult.InsufficientInvestmentError ->
                        TraderCombosViewChange.InsufficientInvestmentError
                    is TraderCombosFollowResult.GroupDoesNotExit ->
                        TraderCombosViewChange.GroupDoesNotExit
                    is TraderCombosFollowResult.EligibleToFollowOneCombo ->
                        TraderCombosViewChange.EligibleToFollowOneCombo
                    is TraderCombosFollowResult.ProviderAlreadyFollowed -> {
                        TraderCombosViewChange.ProviderAlreadyFollowed
                    }
                    is TraderCombosFollowResult.Error -> {
                        // The when has no else branch, so it covers every follow result type; a
                        // new result type needs a branch here too.
                        TraderCombosViewChange.Error
                    }
                }
            }
            .startWith(TraderCombosViewChange.Loading)
    }
}
