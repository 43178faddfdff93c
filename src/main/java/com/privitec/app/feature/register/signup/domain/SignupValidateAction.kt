/*
 * Action asking to validate one text field; it pairs the field's identity with the raw value
 * entered.
 */
package com.privitec.app.feature.register.signup.domain

class SignupValidateAction(
    val field: Field,
    val value: String
) {

    enum class Field {
        FIRST_NAME,
        LAST_NAME,
        PASSWORD,
        PASSWORD_VERIFICATION,
        EMAIL,
        PHONE
    }

}
