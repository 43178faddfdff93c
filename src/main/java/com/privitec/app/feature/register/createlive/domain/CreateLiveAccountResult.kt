/*
 * Closed set of outcomes. Done and AlreadyExists are singletons, Success carries nullable params,
 * and Error wraps a Throwable.
 */
package com.privitec.app.feature.register.createlive.domain

sealed class CreateLiveAccountResult {
    object Done : CreateLiveAccountResult()
    object AlreadyExists : CreateLiveAccountResult()
    class Success(val params: String?) : CreateLiveAccountResult()
    class Error(val error: Throwable) : CreateLiveAccountResult()
}
