/*
 * Java-callable factory for a ThrottleTransformer with its default one-second window.
 */
package com.privitec.util.rx

object RxTransformers {
    @JvmStatic
    fun <T> throttle(): ThrottleTransformer<T> = ThrottleTransformer()
}
