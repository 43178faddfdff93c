/*
 * Empty exception that ApiError.valueOf creates for server error code 1005.
 */
package com.privitec.net.error

class GroupDoesNotExit : ApiError() {
}
