/*
 * Derives broker and sign-up display flags from the given AppConfig.
 */
package com.privitec.app.util

import com.privitec.app.AppConfig
import com.privitec.model.BrokerId

class Configuration(private val appConfig: AppConfig) {
    val brokerId : BrokerId = appConfig.brokerId
    val useSpecificBroker : Boolean = appConfig.brokerId != BrokerId.NONE
    val hideTermsAndConditions : Boolean = appConfig.hideRegistrationTermsConditions
    /**
     * Unlike the fields above, this is read from appConfig on every access.
     */
    val canSelectAccountType : Boolean get() = !appConfig.hideAccountTypeSelection
}
