/*
 * Fetches and caches a bearer token from AuthApi. refresh() replaces the cached response under the
 * shared lock and marks the instance authenticated only if its access token is non-blank; reset()
 * clears both, and getToken() refreshes on demand.
 */
package com.privitec.net.auth

import com.privitec.net.AuthApi
import com.privitec.net.auth.model.TokenAuthResponse
import com.privitec.net.error.NotLoggedIn
import com.privitec.util.ExponentialBackoff
import kotlin.concurrent.withLock
import timber.log.Timber

class TokenAuthenticator(private val authApi: AuthApi) : BaseAuthenticator() {
    private var authEntity: TokenAuthResponse? = null

    override fun getToken(): String {
        // Refresh failures are swallowed here, so callers get a blank token rather than an
        // exception.
        if (!isAuthenticated) try {
            refresh()
        } catch (ex: Exception) {
        }
        return lock.withLock { authEntity?.accessToken ?: "" }
    }

    override val authorisation: String get() = "Bearer ${getToken()}"

    override fun reset() {
        Timber.d("reset(${Thread.currentThread().id}): $_isAuthenticated")
        if (!isAuthenticated) return
        Timber.d("resetting(${Thread.currentThread().id})")
        lock.withLock {
            Timber.d("resetting(${Thread.currentThread().id}).lock")
            authEntity = null
            _isAuthenticated = false
        }
    }

    override fun refresh() {
        Timber.d("refresh(${Thread.currentThread().id}): ${isAuthenticating}")
        // A second caller arriving mid-refresh returns at once, without waiting for the new token.
        if (isAuthenticating) return
        isAuthenticating = true
        Timber.d("refreshing(${Thread.currentThread().id})")
        lock.withLock {
            Timber.d("refreshing(${Thread.currentThread().id}).lock")
            authEntity = null
            ExponentialBackoff().execute {
                authEntity = authApi.authenticate().execute().body()
                // A null body or a blank token leaves the flag false, which leads to NotLoggedIn
                // below.
                _isAuthenticated = !authEntity?.accessToken.isNullOrBlank()
            }
            Timber.d("refreshed(${Thread.currentThread().id}): $_isAuthenticated")
            isAuthenticating = false
            if (!_isAuthenticated) throw NotLoggedIn()
        }
    }
}
