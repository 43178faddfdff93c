package com.privitec.app.feature.social.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of social events, listed under "content".
 */
public final class SocialResponseEntity {
    private List<SocialContentEntity> content = new ArrayList<>();

    public List<SocialContentEntity> getContent() {
        return content;
    }
}
