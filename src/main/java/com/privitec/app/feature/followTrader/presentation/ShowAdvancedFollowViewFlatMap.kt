/*
 * For each press of the advanced view button, asks the follow-trader interactor whether the trader
 * is already in the portfolio and emits that answer.
 */
package com.privitec.app.feature.followTrader.presentation

import com.privitec.domain.followTrader.FollowTraderInteractor

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class ShowAdvancedFollowViewFlatMap(val owner: ShowAdvancedFollowViewTransformer) :
    Function<FollowTraderViewEvent.OpenAdvancedViewButtonPressed, Observable<FollowTraderInteractor.InPortfolio>> {
    override fun apply(it: FollowTraderViewEvent.OpenAdvancedViewButtonPressed): Observable<FollowTraderInteractor.InPortfolio> {
        // owner.owner goes through the transformer to the view model; take(1) keeps only the first
        // answer, so later portfolio changes never reopen a view for an old press.
        return owner.owner.followTraderInteractor.existsInPortfolio().toObservable().take(1)
    }
}
