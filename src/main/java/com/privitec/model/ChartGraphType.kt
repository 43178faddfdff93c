/*
 * Enumerates chart drawing styles: multiline, bar and pie.
 */
package com.privitec.model

enum class ChartGraphType {
    MULTILINE,
    BAR,
    PIE
}
