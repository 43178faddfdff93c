/*
 * Empty exception that ApiError.valueOf creates for server error code 2005.
 */
package com.privitec.net.error

class UserDoesNotFollowTrader : ApiError() {
}
