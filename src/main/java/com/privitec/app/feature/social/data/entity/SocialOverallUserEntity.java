/*
 * Holds one user's rating: ids, creation time, an aggregate and the answers per question. The
 * answers list starts empty, so its size can be checked without a null test.
 */
package com.privitec.app.feature.social.data.entity;

import java.util.ArrayList;
import java.util.List;

public final class SocialOverallUserEntity {
    private int id;
    private int fromZuluAccountId;
    private int toZuluAccountId;
    private long dateCreated;
    private SocialOverallEntity overall;
    private List<SocialRatingQuestionEntity> answers = new ArrayList<>();

    public List<SocialRatingQuestionEntity> getAnswers() {
        return answers;
    }

    public SocialOverallEntity getOverall() {
        return overall;
    }
}
