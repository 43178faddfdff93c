package com.privitec.app.feature.social.data.entity;

/**
 * One answer of a rating: the question's 1-based id and the score given.
 */
public final class SocialRatingQuestionEntity {
    private int questionId;
    private int rate;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }
}
