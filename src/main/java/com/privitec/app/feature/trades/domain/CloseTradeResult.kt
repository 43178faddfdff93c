/*
 * Outcome of closing trades: success message, or the caught failure.
 */
package com.privitec.app.feature.trades.domain

sealed class CloseTradeResult {
    class Success(val message: String) : CloseTradeResult()
    class Error(val error: Throwable) : CloseTradeResult()
}
