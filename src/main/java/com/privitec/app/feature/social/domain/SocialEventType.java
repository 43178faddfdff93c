/*
 * String constants for the kinds of social event, grouped in an annotation with SOURCE retention,
 * so the constants survive compilation but the annotation does not.
 */
package com.privitec.app.feature.social.domain;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SocialEventType {

    String LIKE = "LIKE";
    String COMMENT = "COMMENT";
    String RATE = "RATE";
    String REQUEST_UPDATE = "REQUEST_UPDATE";
    String MENTION = "MENTION";
    String STATUS_UPDATE = "STATUS_UPDATE";
    String VIDEO = "VIDEO";

}
