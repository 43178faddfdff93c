/*
 * Lists the outcomes the signup screen can report as a ViewState.Change, grouped first by input
 * field and then by submission. Each field has an empty case and a valid case. Some fields also
 * have an invalid case, and some have size-limit cases that carry the entered text and a size. Six
 * subclasses also implement ViewEffect. They mark results such as opening a policy page, closing
 * registration or showing a dialog after submit.
 */
package com.privitec.app.feature.register.signup.presentation

import com.mukesh.countrypicker.Country
import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewState

sealed class SignupViewChange : ViewState.Change {

    class FirstNameEmpty(val text: String) : SignupViewChange()
    /**
     * Size-limit cases hold the entered text together with the size value, so both are available
     * wherever the change is handled.
     */
    class FirstNameMaxSize(val text: String, val size: Int) : SignupViewChange()
    class FirstNameValid(val text: String) : SignupViewChange()

    class LastNameEmpty(val text: String) : SignupViewChange()
    class LastNameMaxSize(val text: String, val size: Int) : SignupViewChange()
    class LastNameValid(val text: String) : SignupViewChange()

    class PasswordEmpty(val text: String) : SignupViewChange()
    /**
     * Only the password cases and their verification twins check a minimum size as well as a
     * maximum.
     */
    class PasswordMinSize(val text: String, val size: Int) : SignupViewChange()
    class PasswordMaxSize(val text: String, val size: Int) : SignupViewChange()
    class PasswordInvalid(val text: String) : SignupViewChange()
    class PasswordValid(val text: String) : SignupViewChange()

    class PasswordVerificationEmpty(val text: String) : SignupViewChange()
    class PasswordVerificationMinSize(val text: String, val size: Int) : SignupViewChange()
    class PasswordVerificationMaxSize(val text: String, val size: Int) : SignupViewChange()
    class PasswordVerificationInvalid(val text: String) : SignupViewChange()
    class PasswordVerificationValid(val text: String) : SignupViewChange()

    class EmailEmpty(val text: String) : SignupViewChange()
    class EmailMaxSize(val text: String, val size: Int) : SignupViewChange()
    class EmailInvalid(val text: String) : SignupViewChange()
    class EmailValid(val text: String) : SignupViewChange()

    class PhoneEmpty(val text: String) : SignupViewChange()
    class PhoneInvalid(val text: String) : SignupViewChange()
    class PhoneMaxSize(val text: String, val size: Int) : SignupViewChange()
    class PhoneValid(val text: String) : SignupViewChange()

    /**
     * The country cases carry no text, and only a valid pick keeps the picker's Country.
     */
    object CountryEmpty : SignupViewChange()
    object CountryInvalid : SignupViewChange()
    class CountryValid(val country: Country) : SignupViewChange()
    /**
     * This case uses the app's model Country, unlike CountryValid, which holds the picker
     * library's type.
     */
    class CountriesLoaded(val countries: List<com.privitec.model.Country>) : SignupViewChange()

    class AccountSelected(val realAccountSelected: Boolean) : SignupViewChange()

    /**
     * Objects carry no payload, so every use refers to the same shared instance.
     */
    object OpenPrivacyPolicy : SignupViewChange(), ViewEffect
    object SubmitEnabled : SignupViewChange()
    object SubmitDisabled : SignupViewChange()

    object Loading : SignupViewChange()
    object SubmitSuccess : SignupViewChange(), ViewEffect
    class SubmitSuccessShowMailVerificationDialog(val mailConfirmationDialog: String) : SignupViewChange(), ViewEffect
    object SubmitError : SignupViewChange()
    object SubmitErrorAlreadyExists :
        SignupViewChange()
    object SubmitErrorPendingAlreadyExists :
        SignupViewChange()
    object OpenTermsAndConditions : SignupViewChange(), ViewEffect
    object CloseRegistration : SignupViewChange(), ViewEffect
    class SubmitSuccessShowWebRedirectionDialog(val webRedirectionMessage: String) : SignupViewChange(), ViewEffect
}
