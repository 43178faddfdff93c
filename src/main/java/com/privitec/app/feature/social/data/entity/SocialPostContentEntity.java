/*
 * Write-only request body: every field has a setter and none has a getter, so values leave only
 * through whatever serializes the object.
 */
package com.privitec.app.feature.social.data.entity;

import java.util.List;

/**
 * Body of a new social event. Unset boxed fields stay null and are left out of the JSON.
 */
public final class SocialPostContentEntity {
    private String type;
    private String source;
    /**
     * toZuluAccountId is a primitive int, so when it is never set it holds 0, not null.
     */
    private int toZuluAccountId;
    private String comment;
    private Integer parentId;
    private String parentType;
    private List<SocialRatingQuestionEntity> answers;

    public void setType(String type) {
        this.type = type;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setToZuluAccountId(int toZuluAccountId) {
        this.toZuluAccountId = toZuluAccountId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    /**
     * The list is stored as given, not copied, so later changes to the caller's list show here.
     */
    public void setAnswers(List<SocialRatingQuestionEntity> answers) {
        this.answers = answers;
    }
}
