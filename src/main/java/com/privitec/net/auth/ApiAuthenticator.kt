package com.privitec.net.auth

import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class ApiAuthenticator(private val authenticator: Authenticator) : okhttp3.Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // Drop the stale token and fetch a new one before retrying the request
        authenticator.reset()
        authenticator.refresh()
        // Returning null makes OkHttp stop retrying and hand the 401 response back to the caller.
        return if (authenticator.isAuthenticated) response.request.appendAuthorizationHeader()
        else null
    }

    /**
     * header() replaces any existing Authorization value rather than adding a second one.
     */
    private fun Request.appendAuthorizationHeader() = newBuilder()
        .header("Authorization", authenticator.authorisation)
        .build()
}
