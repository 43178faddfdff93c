/*
 * Ties the shared base View type to EmptyItemViewState for empty rows.
 */
package com.privitec.app.feature.trades.presentation.position

import com.privitec.app.feature.trades.presentation.EmptyItemViewState

interface EmptyContract {
    interface View : com.privitec.app.feature.base.View<EmptyItemViewState>
}
