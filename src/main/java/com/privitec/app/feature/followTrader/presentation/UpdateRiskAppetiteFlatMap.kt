/*
 * Sends the newly chosen risk appetite to the follow-trader interactor and emits the extended risk
 * appetite it returns.
 */
package com.privitec.app.feature.followTrader.presentation

import com.privitec.model.RiskAppetiteExtended

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class UpdateRiskAppetiteFlatMap(val owner: UpdateRiskAppetiteTransformer) :
    Function<FollowTraderViewEvent.RiskAppetiteChanged, Observable<RiskAppetiteExtended>> {
    override fun apply(it: FollowTraderViewEvent.RiskAppetiteChanged): Observable<RiskAppetiteExtended> {
        // it.riskAppetite from the event is the only input; the interactor is reached through the
        // transformer's view model.
        return owner.owner.followTraderInteractor.editRiskAppetite(it.riskAppetite).toObservable()
    }
}
