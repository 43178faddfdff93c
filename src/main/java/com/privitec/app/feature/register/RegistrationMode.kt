/*
 * Registration modes; External carries the URL opened instead of in-app screens.
 */
package com.privitec.app.feature.register

sealed class RegistrationMode {
    object None : RegistrationMode()
    object Internal : RegistrationMode()
    class External(val url: String) : RegistrationMode()
}
