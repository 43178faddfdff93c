/*
 * Wraps a last-name event's text in a validate action tagged with the LAST_NAME field, so
 * validateField can tell the fields apart.
 */
package com.privitec.app.feature.register.signup.presentation

import com.privitec.app.feature.register.signup.domain.SignupValidateAction
import io.reactivex.functions.Function

internal object LastNameEventMapper : Function<SignupViewEvent.LastNameEvent, SignupValidateAction> {

    override fun apply(o: SignupViewEvent.LastNameEvent): SignupValidateAction {
        return SignupValidateAction(SignupValidateAction.Field.LAST_NAME, o.text)
    }
}
