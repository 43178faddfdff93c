/*
 * Empty exception that ApiError.valueOf creates for server error code 1007.
 */
package com.privitec.net.error

class AlreadyFollowingTraders : ApiError() {
}
