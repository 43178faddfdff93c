/*
 * Wraps a percentage as a gauge update; the value passes through unchanged, with no range check or
 * clamping.
 */
package com.privitec.app.feature.followCombo.presentation

import io.reactivex.functions.Function

internal object UpdateGaugeMapper : Function<Double, FollowComboViewChange.UpdateGauge> {
  override fun apply(percentage: Double): FollowComboViewChange.UpdateGauge {
    return FollowComboViewChange.UpdateGauge(percentage)
  }
}
