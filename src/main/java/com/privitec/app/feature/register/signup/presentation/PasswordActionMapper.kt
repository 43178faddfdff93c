/*
 * Wraps the typed password text in a validate action tagged with the PASSWORD field; this is the
 * first step of PasswordEventHandler's pipeline.
 */
package com.privitec.app.feature.register.signup.presentation

import com.privitec.app.feature.register.signup.domain.SignupValidateAction

import io.reactivex.functions.Function

internal object PasswordActionMapper : Function<SignupViewEvent.PasswordEvent, SignupValidateAction> {

    override fun apply(events: SignupViewEvent.PasswordEvent): SignupValidateAction =
        SignupValidateAction(SignupValidateAction.Field.PASSWORD, events.text)

}
