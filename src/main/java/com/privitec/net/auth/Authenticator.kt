/*
 * Contract for supplying, checking, clearing and refreshing an authorization credential.
 */
package com.privitec.net.auth

interface Authenticator {
    val authorisation: String

    fun getToken(): String

    val isAuthenticated: Boolean

    val isAuthenticating: Boolean

    fun reset()

    fun refresh()
}
