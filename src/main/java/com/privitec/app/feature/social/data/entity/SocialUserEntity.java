/*
 * Holds an own-event flag and a list of child actions. The list starts empty, so the mappers can
 * iterate over it without a null check.
 */
package com.privitec.app.feature.social.data.entity;

import java.util.ArrayList;
import java.util.List;

public final class SocialUserEntity {
    private boolean ownEvent;
    private List<SocialUserActionsEntity> hasChildren = new ArrayList<>();

    public boolean isOwnEvent() {
        return ownEvent;
    }

    public List<SocialUserActionsEntity> getHasChildren() {
        return hasChildren;
    }
}
