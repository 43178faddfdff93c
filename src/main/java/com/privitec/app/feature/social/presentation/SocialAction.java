/*
 * Pairs an int type code with a SocialEvent payload; Type lists codes 0 to 4, and its source
 * retention keeps the annotation out of class files.
 */
package com.privitec.app.feature.social.presentation;

import com.privitec.app.feature.social.domain.SocialEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface SocialAction<T extends SocialEvent> {

    int getType();

    T getData();

    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
        int VIEW = 0;
        int LIKE = 1;
        int COMMENT = 2;
        int TRANSLATE = 3;
        int VIEW_LIKES = 4;
    }
}
