/*
 * Empty exception that ApiError.valueOf creates for server error code 9009.
 */
package com.privitec.net.error

class TraderNotAvailableForBeingCopied : ApiError() {
}
