/*
 * Three data-free singleton destinations of the trader dashboard screen.
 */
package com.privitec.app.feature.dashboard.trader

sealed class DashboardTraderView {
    object TraderSettings : DashboardTraderView()
    object TraderHistory : DashboardTraderView()
    object TraderPage : DashboardTraderView()
}
