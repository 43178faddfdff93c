/*
 * Sealed base for the changes that the help view model's reduce takes; it declares no subtypes.
 */
package com.privitec.app.feature.followTrader.help

import com.privitec.app.feature.base.ViewState

sealed class FollowTraderViewChange : ViewState.Change {
}
