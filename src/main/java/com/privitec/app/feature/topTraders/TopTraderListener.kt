/*
 * Row callbacks carrying a trader's id, one for selection and one for taps.
 */
package com.privitec.app.feature.topTraders

import com.privitec.model.TraderId

interface TopTraderListener {

    fun onTraderSelected(traderId: TraderId)

    fun onTraderTapped(traderId: TraderId)
}
