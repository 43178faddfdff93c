/*
 * Pairs an action type with its id; the mappers keep the id only when the type is LIKE.
 */
package com.privitec.app.feature.social.data.entity;

public final class SocialUserActionsEntity {
    private int id;
    private String type;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
