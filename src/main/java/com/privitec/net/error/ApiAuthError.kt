/*
 * Abstract base for auth errors; valueOf never produces one, being outside ApiError.
 */
package com.privitec.net.error

abstract class ApiAuthError : Exception()
