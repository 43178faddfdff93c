/*
 * Ties the shared base View type to TraderItemViewState for header rows.
 */
package com.privitec.app.feature.trades.presentation.position

import com.privitec.app.feature.trades.presentation.TraderItemViewState

interface TraderContract {
    interface View: com.privitec.app.feature.base.View<TraderItemViewState>
}
