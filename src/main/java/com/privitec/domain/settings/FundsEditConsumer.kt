package com.privitec.domain.settings

import com.privitec.model.UpdateCombo

import io.reactivex.functions.Consumer

class FundsEditConsumer(private val interactor: SettingsInteractor, private val funds: Double) : Consumer<UpdateCombo> {
    override fun accept(t: UpdateCombo) {
        // Re-emits into the same processor the flow reads; only investedFunds changes.
        interactor.followingComboEditedProcessor.onNext(t.copy(investedFunds = funds))
    }
}
