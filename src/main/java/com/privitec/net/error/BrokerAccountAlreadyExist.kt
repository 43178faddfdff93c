/*
 * Empty exception that ApiError.valueOf creates for server codes 5003 or 4000.
 */
package com.privitec.net.error

class BrokerAccountAlreadyExist : ApiError() {
}
