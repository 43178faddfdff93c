/*
 * Action carrying the selected Country for signup validation.
 */
package com.privitec.app.feature.register.signup.domain

import com.privitec.model.Country

class SignupValidateCountryAction(val country: Country)
