/*
 * Source-retained annotation that holds string constants for event sources; the annotation itself
 * leaves no trace at runtime.
 */
package com.privitec.app.feature.social.domain;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SocialEventSource {

    String TRADER = "TRADER";
    String CHARTS = "CHARTS";

}
