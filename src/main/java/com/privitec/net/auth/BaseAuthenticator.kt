package com.privitec.net.auth

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

abstract class BaseAuthenticator : Authenticator {
    protected val lock = ReentrantLock()
    /**
     * Subclasses write this directly while already holding lock.
     */
    protected var _isAuthenticated = false

    override fun isAuthenticated(): Boolean = lock.withLock { _isAuthenticated }

    open fun setAuthenticated(value: Boolean) = lock.withLock { _isAuthenticated = value }

    /**
     * A second lock keeps the isAuthenticating flag readable while lock is held for a whole
     * refresh.
     */
    private val lock2 = ReentrantLock()
    private var _isAuthenticating = false

    override fun isAuthenticating(): Boolean = lock2.withLock { _isAuthenticating }

    protected open fun setAuthenticating(value: Boolean) = lock2.withLock { _isAuthenticating = value }
}
