/*
 * Retries a block up to five times until it runs without throwing, printing each exception and
 * sleeping before the next try; if every try fails, it returns normally.
 */
package com.privitec.util

import kotlin.math.pow

class ExponentialBackoff {

    fun <T> execute(block: () -> T) {
        for (attemptNo in 0 until MAX_ATTEMPTS) {
            try {
                block()
                return
            } catch (e: Exception) {
                e.printStackTrace()
                wait(attemptNo)
            }
        }
    }

    private fun wait(attempt: Int) {
        try {
            Thread.sleep(sleepSeconds(attempt) * 1000)
        } catch (e: InterruptedException) {
            throw RuntimeException(e)
        }
    }

    companion object {
        const val MAX_ATTEMPTS = 5

        /**
         * Attempts 0 to 4 wait 1, 2, 4, 8 and 16 seconds.
         */
        fun sleepSeconds(attempt: Int): Long {
            return 2.0.pow(attempt.toDouble()).toLong()
        }
    }
}
