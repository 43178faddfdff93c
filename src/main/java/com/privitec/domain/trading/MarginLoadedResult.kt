/*
 * Outcome of a margin load: Success carries a Margin, Empty carries nothing.
 */
package com.privitec.domain.trading

sealed class MarginLoadedResult {
    class Success(val margin: Margin) : MarginLoadedResult()
    object Empty : MarginLoadedResult()
}
