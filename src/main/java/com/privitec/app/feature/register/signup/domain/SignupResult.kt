/*
 * Closed set of signup outcomes: three success variants, each naming a next step, two
 * already-exists errors, and Error, which wraps any other Throwable.
 */
package com.privitec.app.feature.register.signup.domain

sealed class SignupResult {

    object SuccessContinueWithLiveDemoRegistration : SignupResult()

    object SuccessContinueWithLiveRegistrationInWeb : SignupResult()

    object SuccessContinueWithMailVerification : SignupResult()

    object AlreadyExistError : SignupResult()

    object PendingAlreadyExistError : SignupResult()

    class Error(val error: Throwable) : SignupResult()

}
