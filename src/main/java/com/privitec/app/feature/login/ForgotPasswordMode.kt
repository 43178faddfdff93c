/*
 * Models the forgot-password option: none, or an external URL.
 */
package com.privitec.app.feature.login

sealed class ForgotPasswordMode {
    object None : ForgotPasswordMode()
    class External(val url: String) : ForgotPasswordMode()
}
