/*
 * Maps each privacy-policy event one-to-one to a view change, with no interactor call. For that
 * reason the handler needs no view model and is an object.
 */
package com.privitec.app.feature.register.signup.presentation

import io.reactivex.Observable

internal object OpenPrivacyPolicyEventHandler : (Observable<SignupViewEvent.OpenPrivacyPolicyEvent>) -> Observable<SignupViewChange> {

    override fun invoke(events: Observable<SignupViewEvent.OpenPrivacyPolicyEvent>): Observable<SignupViewChange> =
        events.map(OpenPrivacyPolicyMapper)

}
