package com.privitec.net.auth

interface Authenticator {
    fun getAuthorisation(): String

    fun getToken(): String

    fun isAuthenticated(): Boolean

    fun isAuthenticating(): Boolean

    /**
     * ApiAuthenticator calls reset before refresh to force a new token.
     */
    fun reset()

    fun refresh()
}
