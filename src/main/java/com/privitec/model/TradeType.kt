/*
 * Kind of trade record, POSITION or ORDER, held in Trade.type.
 */
package com.privitec.model

enum class TradeType {
    POSITION,
    ORDER
}
