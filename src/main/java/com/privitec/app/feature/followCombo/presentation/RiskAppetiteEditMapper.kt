/*
 * Sends each changed risk appetite value to the follow combo interactor and returns the edit's
 * result as an Observable for flatMap to merge. The mapper holds no interactor itself and reaches
 * it on each event through the transform's view model.
 */
package com.privitec.app.feature.followCombo.presentation

import com.privitec.model.RiskAppetiteExtended

import io.reactivex.Observable
import io.reactivex.functions.Function

class RiskAppetiteEditMapper(private val transform: UpdateRiskAppetiteTransform) :
    Function<FollowComboViewEvent.RiskAppetiteChanged, Observable<RiskAppetiteExtended>> {
    override fun apply(it: FollowComboViewEvent.RiskAppetiteChanged): Observable<RiskAppetiteExtended> {
        return transform.model.followComboInteractor
            .editRiskAppetite(it.value)
            .toObservable()
    }
}
