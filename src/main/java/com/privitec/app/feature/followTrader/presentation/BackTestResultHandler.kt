/*
 * Turns each first-launch event into view changes by asking the interactor for simulation results
 * and mapping every result variant to a matching view change. The class is itself a function from
 * an event stream to a change stream, so it can be plugged into the view model's event pipeline.
 * Most failure variants still pass on the backtest's time frames and ROI, so the view can show
 * them next to the error.
 */
package com.privitec.app.feature.followTrader.presentation

import com.privitec.domain.followTrader.FollowTraderInteractor.SimulationResult
import io.reactivex.Observable

internal class BackTestResultHandler(private val model: FollowTraderViewModel) :
    (Observable<FollowTraderViewEvent.FirstLaunch>) -> Observable<FollowTraderViewChange> {

    override fun invoke(events: Observable<FollowTraderViewEvent.FirstLaunch>): Observable<FollowTraderViewChange> {
        // flatMap starts a separate request for each FirstLaunch event and merges their outputs,
        // so earlier requests are not cancelled as they would be under the switchMap in
        // EditFundsHandler.
        return events.flatMap {
            model.followTraderInteractor.getSimulationResults()
                .toObservable()
                .map {
                    // The when is an expression with no else branch, so a new SimulationResult
                    // variant fails compilation until it is mapped here.
                    when (it) {
                        is SimulationResult.Error -> FollowTraderViewChange.SimulationError
                        SimulationResult.Loading -> FollowTraderViewChange.SimulationLoading
                        is SimulationResult.ZeroInputFunds -> FollowTraderViewChange.ZeroInputSimulationError(it.backtest.timeFrames, it.backtest.roi)
                        is SimulationResult.InsufficientFunds -> FollowTraderViewChange.InsufficientFundsSimulationError(
                            it.backtest.timeFrames,
                            it.backtest.roi,
                            it.backtest.minProrataPercent,
                            it.backtest.minimumRequiredCapital,
                            it.backtest.backtestBaseCurrencySymbol,
                            it.inputFunds
                        )
                        is SimulationResult.InsufficientAvailableCapital -> FollowTraderViewChange.InsufficientCapitalSimulationError(it.backtest.timeFrames, it.backtest.roi)
                        is SimulationResult.InsufficientData -> FollowTraderViewChange.InsufficientDataSimulationError(it.backtest.timeFrames, it.backtest.roi, it.backtest.followModeValue)
                        is SimulationResult.Success -> FollowTraderViewChange.ShowSimulation(it.backtest)
                    }
                }
        }
    }
}
