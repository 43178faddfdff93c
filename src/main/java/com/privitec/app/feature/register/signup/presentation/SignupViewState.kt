/*
 * Holds one immutable snapshot of everything the signup screen shows, and implements the ViewState
 * type. Each form input sits beside a nullable error message. Flags cover whether the email, phone
 * and country inputs are enabled or visible, plus submit, loading and account-type button state.
 */
package com.privitec.app.feature.register.signup.presentation

import com.mukesh.countrypicker.Country
import com.privitec.app.feature.base.ViewState

/**
 * As a data class, a changed state is usually made with copy(), which keeps the fields not named
 * and so leaves existing errors in place.
 */
data class SignupViewState(
    val firstName: String,
    val firstNameError: String?,
    val lastName: String,
    val lastNameError: String?,
    val password: String,
    val passwordError: String?,
    val passwordVerification: String,
    val passwordVerificationError: String?,
    val email: String,
    val emailEnabled: Boolean,
    val emailError: String?,
    val country: Country?,
    val countryError: String?,
    val countryIsVisible: Boolean,
    val phoneNumber: String,
    val phoneNumberEnabled: Boolean,
    val phoneNumberError: String?,
    val phoneNumberIsVisible: Boolean,
    val countries: List<Country>,
    val privacyPolicyAccepted: Boolean,
    val submitEnabled: Boolean,
    val submitError: String?,
    val loading: Boolean,
    val realAccountButtonIsActive: Boolean,
    val demoAccountButtonIsActive: Boolean,
    val registerActionButtonText: String,
    val showInvalidCountryWarning: Boolean
) : ViewState
