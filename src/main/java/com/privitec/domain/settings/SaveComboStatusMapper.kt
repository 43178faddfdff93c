/*
 * Translates the status of a ComboUpdateErrors into the matching CombosSaveResult, one case for
 * each status.
 */
package com.privitec.domain.settings

import com.privitec.model.ComboUpdateErrors

import io.reactivex.functions.Function

object SaveComboStatusMapper : Function<ComboUpdateErrors, CombosSaveResult> {
    override fun apply(it: ComboUpdateErrors): CombosSaveResult =
        when (it.status) {
            is ComboUpdateErrors.Status.ComboDoesNotExist -> CombosSaveResult.ComboDoesNotExit
            ComboUpdateErrors.Status.ComboIsNotFollowed -> CombosSaveResult.ComboIsNotFollowed
            ComboUpdateErrors.Status.InsufficientInvestment -> CombosSaveResult.InsufficientInvestment
            ComboUpdateErrors.Status.Success -> CombosSaveResult.Success
        }
}
