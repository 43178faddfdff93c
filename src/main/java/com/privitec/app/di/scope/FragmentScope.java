/*
 * Dagger scope annotation, kept at runtime, which its target limits to types and methods.
 */
package com.privitec.app.di.scope;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Scope;

@Target({ ElementType.TYPE, ElementType.METHOD })
@Retention(value = RetentionPolicy.RUNTIME)
@Scope
public @interface FragmentScope {
}
