/*
 * Mutable signup form state, filled in field by field and passed to
 * RegisterRepository.registerZuluAccount. By default it is live mode with empty text fields, null
 * country data, the agreement not accepted, isValid false and the GLOBAL flavor.
 */
package com.privitec.app.feature.register.signup.domain

import com.privitec.controller.enums.Flavor
import com.privitec.model.Country

class Signup(
    var isLive: Boolean = true,
    var useNewRegistrationFlow: Boolean = false,
    var firstName: String = "",
    var lastName: String = "",
    var password: String = "",
    var passwordVerification: String = "",
    var email: String = "",
    var countryCode: String? = null,
    var countryId: Int? = null,
    var defaultCountry: Country? = null,
    var url: String? = null,
    var phoneNumber: String = "",
    var acceptAgreement: Boolean = false,
    var isValid: Boolean = false,
    var flavor: Flavor = Flavor.GLOBAL
)
