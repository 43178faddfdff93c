/*
 * Turns the errorCode of an UpdateComboResponse into a ComboUpdateErrors status, for use as an
 * RxJava map step.
 */
package com.privitec.data.follower

import com.privitec.model.ComboUpdateErrors
import com.privitec.net.error.ApiError
import com.privitec.net.error.ComboIsNotFollowed
import com.privitec.net.error.GroupDoesNotExit
import com.privitec.net.error.InsufficientInvestment
import com.privitec.net.model.UpdateComboResponse
import io.reactivex.functions.Function

internal object UpdateComboResponseMapper : Function<UpdateComboResponse, ComboUpdateErrors> {
    override fun apply(response: UpdateComboResponse): ComboUpdateErrors {
        // A null from ApiError.valueOf maps to Success, and three known error types map to their
        // own statuses. Any other error throws a plain Exception, which ends the stream with an
        // error.
        val status = when (ApiError.valueOf(response.errorCode)) {
            null -> ComboUpdateErrors.Status.Success
            is GroupDoesNotExit -> ComboUpdateErrors.Status.ComboDoesNotExist
            is InsufficientInvestment -> ComboUpdateErrors.Status.InsufficientInvestment
            is ComboIsNotFollowed -> ComboUpdateErrors.Status.ComboIsNotFollowed
            else -> throw Exception()
        }

        return ComboUpdateErrors(status)
    }
}
