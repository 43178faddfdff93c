/*
 * Defines the actions the signup view sends to its view model. These are text edits per field,
 * loading and choosing a country, policy acceptance and links, account type, submit and resending
 * the verification mail.
 */
package com.privitec.app.feature.register.signup.presentation

import com.mukesh.countrypicker.Country
import com.privitec.app.feature.base.ViewEvent

sealed class SignupViewEvent : ViewEvent {
    class FirstNameEvent(val text: String) : SignupViewEvent()
    class LastNameEvent(val text: String) : SignupViewEvent()

    class PasswordEvent(val text: String) : SignupViewEvent()
    class PasswordValidationEvent(val text: String) : SignupViewEvent()

    class EmailEvent(val text: String) : SignupViewEvent()

    class PhoneEvent(val text: String) : SignupViewEvent()

    object LoadCountriesEvent : SignupViewEvent()
    /**
     * Carries the picker library's Country, not the app's model type.
     */
    class CountryEvent(val country: Country) : SignupViewEvent()

    class AcceptPrivacyPolicyEvent(val accept: Boolean) : SignupViewEvent()
    object OpenPrivacyPolicyEvent : SignupViewEvent()
    object OpenTermsAndConditionsEvent : SignupViewEvent()

    object Submit : SignupViewEvent()
    object ResendMailVerification : SignupViewEvent()
    class AccountSelected(val realAccountSelected: Boolean) : SignupViewEvent()
}
