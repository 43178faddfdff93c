/*
 * Dagger module with no bindings, listed in GlideComponent's modules.
 */
package com.privitec.app.di

import dagger.Module

@Module
class GlideDaggerModule
