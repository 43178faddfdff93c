/*
 * Documented, runtime-retained qualifier keeping its binding distinct from others that share its
 * type.
 */
package com.privitec.app.qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface ZuluAccountId { }
