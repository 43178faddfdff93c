package com.privitec.app.feature.register.signup.presentation

import io.reactivex.Observable

class ResendMailVerificationHandler(private val viewModel: SignupViewModel) :
    (Observable<SignupViewEvent.ResendMailVerification>) -> Observable<SignupViewChange> {

    /**
     * resendMail only signals completion; toSingleDefault turns that into a CloseRegistration
     * change. An error from resendMail emits no change and leaves this stream open.
     */
    override fun invoke(events: Observable<SignupViewEvent.ResendMailVerification>): Observable<SignupViewChange> =
        events.flatMap {
            viewModel.signupInteractor
                .resendMail()
                .toSingleDefault(SignupViewChange.CloseRegistration).toObservable()
                .onErrorResumeNext(Observable.empty())
        }
}
