/*
 * Dagger module listed by BrokersComponent; as shown it declares no bindings.
 */
package com.privitec.app.feature.register.brokers

import dagger.Module

@Module
abstract class BrokersModule
