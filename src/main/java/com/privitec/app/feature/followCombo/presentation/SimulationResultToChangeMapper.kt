/*
 * Collapses simulation outcomes into fewer view changes: loading, success with the backtest, a
 * plain simulation error, or a funds error carrying the combo's ROI.
 */
package com.privitec.app.feature.followCombo.presentation

import com.privitec.domain.followCombo.FollowComboInteractor
import io.reactivex.functions.Function

internal object SimulationResultToChangeMapper
  : Function<FollowComboInteractor.SimulationResult, FollowComboViewChange> {
  override fun apply(result: FollowComboInteractor.SimulationResult) = when (result) {
    FollowComboInteractor.SimulationResult.Loading -> {
      FollowComboViewChange.SimulationLoading
    }
    is FollowComboInteractor.SimulationResult.Success -> {
      FollowComboViewChange.SimulationSuccess(result.backtest)
    }
    is FollowComboInteractor.SimulationResult.InsufficientData -> {
      // InsufficientData and Error both give the same SimulationError with no details, so the view
      // cannot tell them apart.
      FollowComboViewChange.SimulationError
    }
    is FollowComboInteractor.SimulationResult.Error -> {
      FollowComboViewChange.SimulationError
    }
    is FollowComboInteractor.SimulationResult.ZeroInputFunds -> {
      FollowComboViewChange.ZeroInputSimulationError(result.backtest.comboDetails.roi)
    }
    is FollowComboInteractor.SimulationResult.InsufficientAvailableCapital -> {
      // Lacking available capital is shown like zero input funds; both pass the backtest's combo
      // ROI.
      FollowComboViewChange.ZeroInputSimulationError(result.backtest.comboDetails.roi)
    }
    is FollowComboInteractor.SimulationResult.InsufficientFunds -> {
      FollowComboViewChange.InsufficientFundsSimulationError(result.backtest.comboDetails.roi)
    }
  }
}
