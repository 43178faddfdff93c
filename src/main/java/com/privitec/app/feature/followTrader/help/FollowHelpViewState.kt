/*
 * Immutable state of the help screen, carrying only a loading flag.
 */
package com.privitec.app.feature.followTrader.help

import com.privitec.app.feature.base.ViewState

data class FollowHelpViewState(
        val loading: Boolean
) : ViewState
