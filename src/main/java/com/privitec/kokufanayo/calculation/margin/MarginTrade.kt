/*
 * An open trade read by the margin calculation, which writes its margin share.
 */
package com.privitec.kokufanayo.calculation.margin

interface MarginTrade {
    val currencyName: String
    val amount: Double
    val side: Boolean
    var marginToBaseCurrency: Double?
    val entryRate: Double
    var margin: Double
}
