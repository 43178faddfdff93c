/*
 * Groups a configuration, actual and indicative leverage, and per-product configs, and every part
 * may be null.
 */
package com.privitec.net.model

data class LeveragesResponse(
    val leverageConfig: LeverageConfigResponse?,
    val actualLeverage: LeverageResponse?,
    val indicativeLeverage: LeverageResponse?,
    val productsLeverageConfigs: List<ProductLeverageConfigsResponse>?
)
