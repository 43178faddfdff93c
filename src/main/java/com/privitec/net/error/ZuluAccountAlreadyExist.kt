/*
 * Empty exception that ApiError.valueOf creates for server error code 5005.
 */
package com.privitec.net.error

class ZuluAccountAlreadyExist : ApiError() {
}
