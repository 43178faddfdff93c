/*
 * Auth error with no fields; ApiError.valueOf never returns this type.
 */
package com.privitec.net.error

class NotLoggedIn : ApiAuthError() {
}
