/*
 * Outcome of a registration: success, or an error carrying the failure.
 */
package com.privitec.app.feature.register.createdemo.domain

sealed class CreateDemoAccountResult {
    object Success : CreateDemoAccountResult()
    class Error(val error: Throwable) : CreateDemoAccountResult()
}
