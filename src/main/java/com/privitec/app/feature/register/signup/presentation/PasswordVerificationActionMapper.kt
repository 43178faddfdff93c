/*
 * Wraps the repeated password text in a validate action tagged with PASSWORD_VERIFICATION, so the
 * interactor checks it as the verification field.
 */
package com.privitec.app.feature.register.signup.presentation

import com.privitec.app.feature.register.signup.domain.SignupValidateAction

import io.reactivex.functions.Function

internal object PasswordVerificationActionMapper : Function<SignupViewEvent.PasswordValidationEvent, SignupValidateAction> {

    override fun apply(events: SignupViewEvent.PasswordValidationEvent): SignupValidateAction =
        SignupValidateAction(SignupValidateAction.Field.PASSWORD_VERIFICATION, events.text)

}
