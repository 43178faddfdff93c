/*
 * Holds one social entry: identity, type, source, text, creation time, the sending and receiving
 * account ids, and nested user, child-count, profile and rating-answer objects. The mappers in
 * this package read it and copy its fields onto Comment, RatingComment, StatusUpdate or
 * SocialEventAction.
 */
package com.privitec.app.feature.social.data.entity;

import java.util.ArrayList;
import java.util.List;

public final class SocialContentEntity {
    private int id;
    private String type;
    private String source;
    private String comment;
    private long dateCreated;
    private int fromZuluAccountId;
    private int toZuluAccountId;
    private SocialUserEntity user;
    private SocialChildrenTotalEntity childrenTotal;
    private SocialProfile profile;
    /**
     * Starts as an empty list, so when nothing overwrites it, getAnswers returns a list whose size
     * can be checked without a null test.
     */
    private List<SocialRatingQuestionEntity> answers = new ArrayList<>();
    /**
     * Boxed Integer, so a missing parent id stays null rather than 0;
     * SocialEventActionEntityMapper copies it as is.
     */
    private Integer parentId;
    private String parentType;
    private Integer rootId;
    private String rootType;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public int getFromZuluAccountId() {
        return fromZuluAccountId;
    }

    public int getToZuluAccountId() {
        return toZuluAccountId;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public SocialUserEntity getUser() {
        return user;
    }

    public SocialProfile getProfile() {
        return profile;
    }

    public SocialChildrenTotalEntity getChildrenTotal() {
        return childrenTotal;
    }

    public String getComment() {
        return comment;
    }

    public Integer getParentId() {
        return parentId;
    }

    public String getParentType() {
        return parentType;
    }

    public List<SocialRatingQuestionEntity> getAnswers() {
        return answers;
    }
}
