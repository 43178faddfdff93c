package com.privitec.app.feature.combos.presentation

import io.reactivex.Observable

/**
 * This will operate on all events that indicate the risk appetite has changed.
 */
internal class TraderCombosViewModelUpdateRiskAppetiteEvent(
    private val model: TraderCombosViewModel
) : (Observable<TraderCombosViewEvent.RiskAppetiteChanged>) ->
Observable<TraderCombosViewChange> {
    override fun invoke(events: Observable<TraderCombosViewEvent.RiskAppetiteChanged>): Observable<TraderCombosViewChange> {
        // Each risk appetite change emits Loading first, then its load results paired with the
        // current user. withLatestFrom drops any load result that arrives before user() has
        // emitted once.
        return events
            .map(RiskAppetiteChangedToLoadActionMapper) // turn the view event into a load action
            .flatMap { riskAppetite ->
                model.traderCombosInteractor
                    .load(riskAppetite)
                    // Combine each load result with the latest user data.
                    .withLatestFrom(
                        model.userRepository.user().toObservable(),
                        RiskAppetiteLoadResultCombiner
                    )
                    // The view needs to be in a loading state while we are fetching
                    .startWith(
                        TraderCombosViewChange.Loading
                    )
            }
    }
}
