package com.privitec.kokufanayo.calculation.profit

import com.privitec.kokufanayo.utils.roundToDecimals
import com.privitec.kokufanayo.utils.fixPrecision

interface OpenProfit {
    var pips: Double
    var net: Double
    var gross: Double
    var lots: Double
}

// A NaN value means nothing has been summed yet, so the trade's value is taken as is.
fun OpenProfit.add(trade: OpenProfitTrade, decimalPrecision: Int) {
    // Pips are always rounded to one decimal, whatever decimalPrecision is.
    pips = if (pips.isNaN()) trade.pips else roundToDecimals(pips + trade.pips, 1)
    net = if (net.isNaN()) trade.net else if (trade.net.isNaN()) net else roundToDecimals(net + trade.net, decimalPrecision)
    gross = if (gross.isNaN()) trade.gross else if (trade.gross.isNaN()) gross else roundToDecimals(gross + trade.gross, decimalPrecision)
    // Lots go through fixPrecision rather than decimalPrecision.
    lots = if (lots.isNaN()) trade.lots else fixPrecision(lots + trade.lots)
}
