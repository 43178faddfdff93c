/*
 * Handles the signup submit. Each Submit event first logs a sign_up analytics event, then starts a
 * Zulu account registration through the interactor. Every registration emits Loading first, then
 * one view change chosen from its SignupResult. Dialog texts are read from string resources at the
 * moment the result arrives.
 */
package com.privitec.app.feature.register.signup.presentation

import com.fiboda.app.R
import com.privitec.app.analytics.AnalyticsEvent
import com.privitec.app.feature.register.signup.domain.SignupResult
import com.privitec.app.feature.register.signup.domain.SignupZuluAccountAction
import com.privitec.core.util.social.Social

import io.reactivex.Observable

class SubmitEventHandler(private val viewModel: SignupViewModel) :
    (Observable<SignupViewEvent.Submit>) -> Observable<SignupViewChange> {

    override fun invoke(events: Observable<SignupViewEvent.Submit>) = events
        .doOnNext {
            // Sent in doOnNext before registration begins, so every submit is counted whether or
            // not the registration later succeeds.
            viewModel.analyticsTracker.sendEvent(
                AnalyticsEvent("sign_up")
                    .withParam("sign_up_method", when (viewModel.social) {
                        // Any social value other than Facebook or Google, null included, is
                        // reported as the zulu method.
                        Social.Facebook -> "facebook"
                        Social.Google -> "google"
                        else -> "zulu" }).apply {
                    // The data parameter is added only when ad parameters are stored in
                    // preferences.
                    if (viewModel.preferences.adParams != null) {
                        withParam("data", viewModel.preferences.adParams)
                    }
                }
            )
        }
        .map { SignupZuluAccountAction() }.flatMap { action ->
            viewModel.signupInteractor.registerZuluAccount(action)
                .toObservable()
                .map { result ->
                    when (result) {
                        SignupResult.SuccessContinueWithLiveDemoRegistration -> {
                            SignupViewChange.SubmitSuccess
                        }
                        SignupResult.SuccessContinueWithLiveRegistrationInWeb -> {
                            SignupViewChange.SubmitSuccessShowWebRedirectionDialog(
                                webRedirectionMessage = viewModel.stringProvider.getString(R.string.YourSubscriptionMustBeActivated)
                            )
                        }
                        // The app name is passed as the format argument of
                        // RegistrationEmailConfirmation, and the resend prompt follows after a
                        // blank line.
                        SignupResult.SuccessContinueWithMailVerification ->
                            SignupViewChange.SubmitSuccessShowMailVerificationDialog(
                                mailConfirmationDialog = viewModel.stringProvider.getString(R.string.RegistrationEmailConfirmation, viewModel.stringProvider.getString(R.string.app_name)) + "\n\n" +
                                        viewModel.stringProvider.getString(R.string.ResendEmailPrompt)
                            )
                        SignupResult.PendingAlreadyExistError ->
                            SignupViewChange.SubmitErrorPendingAlreadyExists
                        // Any result not matched above falls through to the generic SubmitError.
                        SignupResult.AlreadyExistError ->
                            SignupViewChange.SubmitErrorAlreadyExists
                        else ->
                            SignupViewChange.SubmitError
                    }
                }
                .startWith(SignupViewChange.Loading)
        }
}
