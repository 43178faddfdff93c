/*
 * Ignores the event's content and returns the same OpenTermsAndConditions change for every event
 * it receives.
 */
package com.privitec.app.feature.register.signup.presentation

import io.reactivex.functions.Function

internal object OpenTermsAndConditionsMapper : Function<SignupViewEvent.OpenTermsAndConditionsEvent, SignupViewChange.OpenTermsAndConditions> {

    override fun apply(event: SignupViewEvent.OpenTermsAndConditionsEvent) = SignupViewChange.OpenTermsAndConditions

}
