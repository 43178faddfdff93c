/*
 * The two outcomes validateModel emits after each form edit.
 */
package com.privitec.app.feature.register.createlive.domain

sealed class CreateLiveValidationResult {
    object FormValid : CreateLiveValidationResult()
    object FormInvalid : CreateLiveValidationResult()

}
