/*
 * Validates phone input as it changes. Each event's text becomes a PHONE validation action, and
 * the interactor's validateField results are mapped to phone-specific view changes. Form-level
 * results drive whether submit is enabled.
 */
package com.privitec.app.feature.register.signup.presentation

import com.privitec.app.feature.register.signup.domain.SignupValidateAction
import com.privitec.app.feature.register.signup.domain.SignupValidationResult

import io.reactivex.Observable

class PhoneEventHandler(private val viewModel: SignupViewModel) :
    (Observable<SignupViewEvent.PhoneEvent>) -> Observable<SignupViewChange> {

    /**
     * flatMap merges the results of overlapping validations without cancelling earlier ones. A
     * FormValid result enables submit, and any result not matched by the earlier branches disables
     * it. FieldMaxSize passes its size along so the view can show the limit.
     */
    override fun invoke(events: Observable<SignupViewEvent.PhoneEvent>) = events
        .map { event -> SignupValidateAction(field = SignupValidateAction.Field.PHONE, value = event.text) }
        .flatMap { action ->
            viewModel.signupInteractor.validateField(action).map { result ->
                when (result) {
                    is SignupValidationResult.FieldEmpty ->
                        SignupViewChange.PhoneEmpty(text = result.value)
                    is SignupValidationResult.FieldInvalid ->
                        SignupViewChange.PhoneInvalid(text = result.value)
                    is SignupValidationResult.FieldValid ->
                        SignupViewChange.PhoneValid(text = result.value)
                    is SignupValidationResult.FieldMaxSize ->
                        SignupViewChange.PhoneMaxSize(text = result.value, size = result.size)
                    is SignupValidationResult.FormValid ->
                        SignupViewChange.SubmitEnabled
                    else ->
                        SignupViewChange.SubmitDisabled
                }
            }
        }
}
