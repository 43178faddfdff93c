/*
 * Declares the empty Dagger module listed by the follow-trader subcomponent, contributing no
 * bindings of its own.
 */
package com.privitec.app.feature.followTrader.presentation

import dagger.Module

@Module
abstract class FollowTraderModule
