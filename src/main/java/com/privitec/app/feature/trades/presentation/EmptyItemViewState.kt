/*
 * Data-free list item, accepted wherever a TradeItemViewState is expected.
 */
package com.privitec.app.feature.trades.presentation

class EmptyItemViewState : TradeItemViewState
