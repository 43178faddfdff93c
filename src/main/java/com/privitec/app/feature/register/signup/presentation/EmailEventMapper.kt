/*
 * Wraps an email event's text in a validate action tagged with the EMAIL field, so the shared
 * validateField call can tell the fields apart.
 */
package com.privitec.app.feature.register.signup.presentation

import com.privitec.app.feature.register.signup.domain.SignupValidateAction
import io.reactivex.functions.Function

internal object EmailEventMapper : Function<SignupViewEvent.EmailEvent, SignupValidateAction> {

    override fun apply(o: SignupViewEvent.EmailEvent): SignupValidateAction {
        return SignupValidateAction(SignupValidateAction.Field.EMAIL, o.text)
    }
}
