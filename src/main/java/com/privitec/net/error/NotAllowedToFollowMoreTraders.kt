/*
 * Empty exception that ApiError.valueOf creates for server error code 9021.
 */
package com.privitec.net.error

class NotAllowedToFollowMoreTraders : ApiError() {
}
