package com.privitec.app.feature.register.createdemo.domain

/**
 * Emitted by populateModel after each field update.
 */
sealed class CreateDemoValidationResult {
    object FormValid : CreateDemoValidationResult()
    object FormInvalid : CreateDemoValidationResult()
}
