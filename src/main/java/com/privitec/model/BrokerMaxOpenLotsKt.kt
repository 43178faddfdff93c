/*
 * Lot value that BrokerMaxOpenLots uses as its no-limit marker and threshold.
 */
package com.privitec.model

const val BrokerMaxOpenLotsNoLimit: Double = 0.0
