/*
 * Wraps a first-name event's text in a validate action tagged with the FIRST_NAME field, so the
 * shared validateField call can tell the fields apart.
 */
package com.privitec.app.feature.register.signup.presentation

import com.privitec.app.feature.register.signup.domain.SignupValidateAction
import io.reactivex.functions.Function

internal object FirstNameEventMapper : Function<SignupViewEvent.FirstNameEvent, SignupValidateAction> {

    override fun apply(o: SignupViewEvent.FirstNameEvent): SignupValidateAction {
        return SignupValidateAction(SignupValidateAction.Field.FIRST_NAME, o.text)
    }
}
