/*
 * Empty Dagger module used by FollowHelpComponent; it declares no bindings.
 */
package com.privitec.app.feature.followTrader.help

import dagger.Module

@Module
abstract class FollowHelpModule {
}
