/*
 * Holds the authenticated and in-progress flags for subclasses, each guarded by its own
 * ReentrantLock so that reads and writes from different threads are serialised.
 */
package com.privitec.net.auth

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

abstract class BaseAuthenticator : Authenticator {
    /**
     * Subclasses write _isAuthenticated directly, and only while holding this lock.
     */
    protected val lock = ReentrantLock()
    protected var _isAuthenticated = false

    override var isAuthenticated: Boolean
        get() = lock.withLock { _isAuthenticated }
        set(value) = lock.withLock { _isAuthenticated = value }

    private val authenticatingLock = ReentrantLock()
    private var _isAuthenticating = false

    override var isAuthenticating: Boolean
        get() = authenticatingLock.withLock { _isAuthenticating }
        protected set(value) = authenticatingLock.withLock { _isAuthenticating = value }
}
