/*
 * For each funds value, reads one combo edit from the interactor's processor, pushes back a copy
 * with the new funds, and emits Success with those funds.
 */
package com.privitec.domain.settings

import com.privitec.domain.LceResult

import io.reactivex.Flowable
import io.reactivex.functions.Function

class EditFundsFlowMapper(private val interactor: SettingsInteractor) : Function<Double, Flowable<LceResult<Double>>> {
    override fun apply(funds: Double): Flowable<LceResult<Double>> =
        interactor.followingComboEditedProcessor
            .take(1)
            .doOnNext(FundsEditConsumer(interactor, funds))
            .map<LceResult<Double>>(FundsEditResultMapper(funds))
}
