/*
 * Holds a host string and port number, blank and zero until some code assigns them.
 */
package com.privitec.app.net

object MT4 {

    @JvmField var IP: String = ""
    @JvmField var PORT: Int = 0

}
