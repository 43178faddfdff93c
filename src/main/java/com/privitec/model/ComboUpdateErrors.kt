/*
 * Wraps one combo-update outcome; Success sits among the Status objects beside three failure
 * cases.
 */
package com.privitec.model

data class ComboUpdateErrors(val status: Status) {
    sealed class Status{
        object Success: Status()
        object ComboDoesNotExist : Status()
        object InsufficientInvestment : Status()
        object ComboIsNotFollowed : Status()
    }
}
