/*
 * Groups overall and roi figures with per-provider and per-combo portfolio stats.
 */
package com.privitec.net.model

/**
 * Only providersPortfolioStats is non-nullable.
 */
data class DashboardSettingsResponse(val overall: Double?, val roi: Double?,
                                     val providersPortfolioStats: List<TraderSettingsResponse>, val comboPortfolioStats: List<ComboSettingsResponse>?)
