/*
 * Empty exception that ApiError.valueOf creates for server error code 2004.
 */
package com.privitec.net.error

class UserAlreadyFollowsTrader : ApiError() {
}
