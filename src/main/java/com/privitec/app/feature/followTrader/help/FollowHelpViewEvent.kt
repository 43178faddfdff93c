/*
 * Events the help screen can emit; CloseInfo is the only case declared.
 */
package com.privitec.app.feature.followTrader.help

import com.privitec.app.feature.base.ViewEvent

sealed class FollowHelpViewEvent : ViewEvent{

     object CloseInfo : FollowHelpViewEvent()

}
