/*
 * Dagger scope tying bindings to one register subcomponent's lifetime.
 */
package com.privitec.app.feature.register

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class RegisterScope
