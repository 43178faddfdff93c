/*
 * Combines a session login and a token into one authenticator that counts as logged in only when
 * both parts are. refresh restores whichever part is missing, session first, under the shared
 * lock. reset drops the token under the lock and then logs the session out. getToken and
 * authorisation try a refresh first and return the token authenticator's value whatever the
 * outcome.
 */
package com.privitec.app.net.auth

import com.privitec.net.auth.BaseAuthenticator
import com.privitec.net.auth.TokenAuthenticator
import com.privitec.net.error.NotLoggedIn

import kotlin.concurrent.withLock

import timber.log.Timber

class HybridAuthenticator constructor(private val sessionAuthenticator: SessionAuthenticator, private val tokenAuthenticator: TokenAuthenticator): BaseAuthenticator() {

    override fun refresh() {
        Timber.d("refresh(${Thread.currentThread().id}): $isAuthenticating")
        // A call made while another refresh runs returns at once, without waiting or throwing, so
        // its caller cannot tell whether that refresh succeeded.
        if (isAuthenticating) return
        isAuthenticating = true

        Timber.d("refreshing(${Thread.currentThread().id})")
        lock.withLock {

            Timber.d("refreshing(${Thread.currentThread().id}).lock")
            _isAuthenticated = false

            // A failed sub-refresh must not leave this authenticator stuck in the authenticating state
            try {
                // Each part refreshes only if it is logged out, and the token part is tried only
                // after the session call has returned without throwing.
                if (!sessionAuthenticator.isAuthenticated) sessionAuthenticator.refresh()

                if (!tokenAuthenticator.isAuthenticated) tokenAuthenticator.refresh()
            } catch (e: Throwable) {
                isAuthenticating = false
                throw e
            }

            // Both parts must hold: a logged-in session with no valid token gives false, which
            // ends in NotLoggedIn below.
            _isAuthenticated = sessionAuthenticator.isAuthenticated && tokenAuthenticator.isAuthenticated

            Timber.d("refreshed(${Thread.currentThread().id}): $_isAuthenticated")
            // Cleared before the throw so that a later refresh is not blocked.
            isAuthenticating = false

            if (!_isAuthenticated) throw NotLoggedIn()
        }

    }

    override fun reset() {
        Timber.d("reset(${Thread.currentThread().id}): $isAuthenticating")
        // Skipped during a refresh so that reset does not undo a login in progress, and skipped
        // again when already logged out.
        if (isAuthenticating) return

        Timber.d("reset(${Thread.currentThread().id}): $_isAuthenticated")
        if (!isAuthenticated) return

        Timber.d("resetting(${Thread.currentThread().id})")
        lock.withLock {

            Timber.d("resetting(${Thread.currentThread().id}).lock")

            tokenAuthenticator.reset()

            _isAuthenticated = false
        }
        // Outside the lock: the session's logout, waited for here, reads the authorisation on its own thread.
        sessionAuthenticator.reset()
    }

    override fun getToken(): String {
        Timber.d("token(${Thread.currentThread().id}): $_isAuthenticated")
        // Any Exception from refresh, NotLoggedIn included, is dropped here, so the token is read
        // even when the refresh failed.
        if (!isAuthenticated) try { refresh() } catch (e: Exception) {}

        Timber.d("token(${Thread.currentThread().id})")
        lock.withLock {

            Timber.d("token(${Thread.currentThread().id}).lock")
            return tokenAuthenticator.getToken()
        }
    }

    override val authorisation: String get() {
        Timber.d("authorisation(${Thread.currentThread().id}): $_isAuthenticated")
        // Follows the same pattern as getToken: a failed refresh is ignored and the token
        // authenticator's authorisation is returned.
        if (!isAuthenticated) try { refresh() } catch (e: Exception) {}

        Timber.d("authorisation(${Thread.currentThread().id})")
        lock.withLock {

            Timber.d("authorisation(${Thread.currentThread().id}).lock")
            return tokenAuthenticator.authorisation
        }
    }

    /**
     * This marks the session as logged in and invalidates the token, so the next refresh here
     * renews only the token. It is ignored while the session's refresh, whose own login this is, runs.
     */
    fun setSessionAuthenticated() {
        Timber.d("setSessionAuthenticated(${Thread.currentThread().id}).sessionAuthenticator: $isAuthenticating")
        if (sessionAuthenticator.isAuthenticating) return

        Timber.d("setSessionAuthenticated(${Thread.currentThread().id}).sessionAuthenticator: ${sessionAuthenticator.isAuthenticated} ${sessionAuthenticator.isAuthenticating}")
        Timber.d("setSessionAuthenticated(${Thread.currentThread().id}).tokenAuthenticator: ${tokenAuthenticator.isAuthenticated} ${tokenAuthenticator.isAuthenticating}")

        sessionAuthenticator.isAuthenticated = true
        tokenAuthenticator.isAuthenticated = false
    }

}
