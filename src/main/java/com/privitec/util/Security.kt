/*
 * Computes an HMAC-SHA256 of a message with a string key and returns it as unwrapped Base64; any
 * exception is printed and yields an empty string.
 */
package com.privitec.util

import android.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object Security {

    @JvmStatic
    fun generateHashWithHmac256(message: String, secretKey: String): String {
        var hash = ""

        try {
            val algorithm = "HmacSHA256"
            val mac = Mac.getInstance(algorithm)
            mac.init(SecretKeySpec(secretKey.toByteArray(), algorithm))
            hash = Base64.encodeToString(mac.doFinal(message.toByteArray()), Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return hash
    }
}
