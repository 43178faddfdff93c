/*
 * Groups a read-only list of TopTrader entries under one name string.
 */
package com.privitec.model

data class TopTradersSection(val topTraders: List<TopTrader>, val name: String)
