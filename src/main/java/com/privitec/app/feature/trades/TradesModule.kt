/*
 * Empty Dagger module that declares no bindings for TradesComponent.
 */
package com.privitec.app.feature.trades

import dagger.Module

@Module
abstract class TradesModule
