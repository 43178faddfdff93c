/*
 * Keeps web addresses built from a mutable BASE host, plus a set of address fields that start
 * blank and are filled in at run time. The computed properties rebuild their value on every read,
 * so a later change to BASE or HTTPS takes effect at once.
 */
package com.privitec.app.net

import com.privitec.app.AppConfig
import com.privitec.controller.enums.Environment

object Urls {

    @JvmField var HTTP: String = "http://"
    @JvmField var HTTPS: String = "https://"

    @JvmField var BASE: String = ""
    /**
     * Recomputed on every read; for any environment other than TEO, a BASE of "host/" gives
     * "host/privitec-client/", with no scheme added.
     */
    @JvmStatic val BASE_V2: String get() = (if (AppConfig.environment == Environment.TEO) "ng-app.example" else BASE) + "privitec-client/"
    @JvmField var BASE_BROKER: String = ""

    @JvmField var BROKER_AUTHENTICATION: String = ""
    @JvmField var AUTO_ALLOCATION_MODE_DETAILS: String = ""
    @JvmField var LOGIN_REDIRECTION_PAYMENT_METHOD: String = ""
    @JvmField var EDUCATION_CENTER: String = ""
    @JvmField var SUPPORT: String = ""
    @JvmField var FAQ: String = ""
    @JvmField var RISK_DISCLAIMER: String = ""

    /**
     * Points at a page bundled in the app's assets, so it needs no BASE and can be a compile-time
     * constant.
     */
    const val PARTNERS: String = "file:///android_asset/partners.html"

    val SIGNUP_REDIRECTION_BROKER: String get() = HTTPS + BASE + "broker-signup-redirection/"
    val REAL_ACCOUNT_REGISTRATION_REDIRECTION: String get() = HTTPS + BASE + "login"
    val TERMS_AND_CONDITIONS: String get() = HTTPS + BASE + "terms-of-service"
    val TERMS_AND_CONDITIONS_EU: String get() = HTTPS + BASE + "terms-of-service-eu"
    val TERMS_AND_CONDITIONS_US: String get() = HTTPS + BASE + "terms-of-service?region=unitedstates"
    val BROKER_AGREEMENT: String get() = HTTPS + BASE + "select-broker"
    val PRIVACY_POLICY: String get() = HTTPS + BASE + "privacy-policy"
    val PRIVACY_POLICY_US: String get() = HTTPS + BASE + "privacy-policy?flavor=privitec%20us"

}
