/*
 * Ignores the event's content and returns the same OpenPrivacyPolicy change for every event.
 */
package com.privitec.app.feature.register.signup.presentation

import io.reactivex.functions.Function

internal object OpenPrivacyPolicyMapper : Function<SignupViewEvent.OpenPrivacyPolicyEvent, SignupViewChange.OpenPrivacyPolicy> {

    override fun apply(event: SignupViewEvent.OpenPrivacyPolicyEvent) = SignupViewChange.OpenPrivacyPolicy

}
