/*
 * Read-only shape that every social event exposes: ids, creation time, type and name.
 */
package com.privitec.app.feature.social.domain;

public interface SocialEvent {

    int getFromZuluAccountId();

    int getId();

    long getDateCreated();

    String getType();

    String getName();

}
