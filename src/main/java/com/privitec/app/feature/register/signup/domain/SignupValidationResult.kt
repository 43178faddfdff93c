/*
 * Signup validation outcomes. Per-field results carry the checked value, and FieldMinSize and
 * FieldMaxSize also carry the length limit involved. Other results cover the country and default
 * country, and FormValid or FormInvalid judge the form as a whole.
 */
package com.privitec.app.feature.register.signup.domain

sealed class SignupValidationResult {

    class FieldValid(val value: String) : SignupValidationResult()

    class FieldEmpty(val value: String) : SignupValidationResult()

    class FieldMinSize(val value: String, val size: Int) : SignupValidationResult()

    class FieldMaxSize(val value: String, val size: Int) : SignupValidationResult()

    class FieldInvalid(val value: String) : SignupValidationResult()

    object CountryFieldValid : SignupValidationResult()

    object DefaultCountryValid : SignupValidationResult()

    object DefaultCountryInvalid : SignupValidationResult()

    object FormValid : SignupValidationResult()
    object FormInvalid : SignupValidationResult()

}
