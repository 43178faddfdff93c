/*
 * Dagger scope annotation, kept at runtime; a scoped binding gets one instance per component.
 */
package com.privitec.app.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
