package com.privitec.app.net.auth

import com.privitec.app.util.Preferences
import com.privitec.controller.UserController
import com.privitec.controller.models.LoginModel
import com.privitec.net.auth.BaseAuthenticator
import com.privitec.net.error.NotLoggedIn
import com.privitec.util.ExponentialBackoff

import java.io.IOException

import javax.inject.Inject

import kotlin.concurrent.withLock

import timber.log.Timber

/**
 * This keeps the server login session alive using the auto-login stored in preferences.
 */
class SessionAuthenticator @Inject constructor(private val preferences: Preferences): BaseAuthenticator() {

    override val authorisation: String get() {
        TODO("not implemented")
    }

    override fun getToken(): String {
        TODO("not implemented")
    }

    override fun refresh() {
        Timber.d("refresh(${Thread.currentThread().id}): $isAuthenticating")
        if (isAuthenticating) return
        isAuthenticating = true

        Timber.d("refreshing(${Thread.currentThread().id})")
        lock.withLock {

            Timber.d("refreshing(${Thread.currentThread().id}).lock")
            _isAuthenticated = false

            // An absent or invalid stored auto-login fails with NotLoggedIn at once, without retries.
            val autologin = preferences.autoLogin
            if (autologin == null || !autologin.isValid) { isAuthenticating = false; throw NotLoggedIn() }

            val retry = ExponentialBackoff()
            retry.execute {

                val result = UserController.getInstance().loginSync(LoginModel(autologin))
                // Only a result code of 0 counts as logged in, and a null result counts as
                // failure.
                _isAuthenticated = result?.result == 0
            }

            Timber.d("refreshed(${Thread.currentThread().id}): $_isAuthenticated")
            isAuthenticating = false

            if (!_isAuthenticated) throw NotLoggedIn()
        }

    }

    override fun reset() {
        Timber.d("reset(${Thread.currentThread().id}): $_isAuthenticated")
        // This skips the logout call when not logged in.
        if (!isAuthenticated) return

        Timber.d("resetting(${Thread.currentThread().id})")
        // Not under the lock: the logout task reads this authenticator's state on its own thread.
        try {
            UserController.getInstance().logoutSync()
            isAuthenticated = false
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

}
