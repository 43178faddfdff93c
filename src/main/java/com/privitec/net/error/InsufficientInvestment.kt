/*
 * Empty exception that ApiError.valueOf creates for server error code 1006.
 */
package com.privitec.net.error

class InsufficientInvestment : ApiError() {
}
