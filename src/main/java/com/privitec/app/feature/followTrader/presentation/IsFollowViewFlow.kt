/*
 * Chooses which layout to draw on first launch: the settings view when the trader already exists
 * in the portfolio, otherwise the follow view.
 */
package com.privitec.app.feature.followTrader.presentation

import com.privitec.domain.followTrader.FollowTraderInteractor
import io.reactivex.Observable

class IsFollowViewFlow(private val viewModel: FollowTraderViewModel) :
    (Observable<FollowTraderViewEvent.FirstLaunch>) -> Observable<FollowTraderViewChange> {
    override fun invoke(events: Observable<FollowTraderViewEvent.FirstLaunch>): Observable<FollowTraderViewChange> {
        return events.flatMap {
            // take(1) keeps only the first portfolio answer for each launch, so later portfolio
            // changes do not redraw the screen.
            viewModel.followTraderInteractor.existsInPortfolio().take(1).toObservable()
        }.map {
            when (it) {
                is FollowTraderInteractor.InPortfolio.Exist -> FollowTraderViewChange.DrawSettingsView
                is FollowTraderInteractor.InPortfolio.NotExist -> FollowTraderViewChange.DrawFollowView
            }
        }
    }
}
