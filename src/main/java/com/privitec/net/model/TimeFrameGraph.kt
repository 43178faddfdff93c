/*
 * Wraps a list of TopTraderChart series into a single graph payload.
 */
package com.privitec.net.model

data class TimeFrameGraph(val series: List<TopTraderChart>)
