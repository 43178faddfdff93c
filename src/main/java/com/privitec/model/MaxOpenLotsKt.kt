/*
 * Sentinel value held by MaxOpenLots.NoLimit, converted there to -1.0.
 */
package com.privitec.model

const val MaxOpenLotsNoLimit: Int = -1
