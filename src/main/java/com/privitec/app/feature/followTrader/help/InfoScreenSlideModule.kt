/*
 * Declares an empty Dagger module that contributes no bindings.
 */
package com.privitec.app.feature.followTrader.help

import dagger.Module

@Module
abstract class InfoScreenSlideModule
