/*
 * Qualifier annotation, kept at runtime, that lets injection tell apart bindings sharing one type.
 */
package com.privitec.app.qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface ApplicationContext {
}
