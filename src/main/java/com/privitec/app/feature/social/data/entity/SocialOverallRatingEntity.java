/*
 * Holds the rating summary for one account: an overall aggregate, aggregates per question, a rate
 * total and an optional user rate.
 */
package com.privitec.app.feature.social.data.entity;

import java.util.Map;

public final class SocialOverallRatingEntity {
    private int zuluAccountId;
    private SocialOverallEntity overall;
    /**
     * Keyed by question id; SocialOverallRatingMapper looks up keys 1, 2 and 3 and reads an entry
     * for each.
     */
    private Map<Integer, SocialOverallEntity> questionsOverall;
    private int ratesTotal;
    private SocialOverallUserEntity userRate;

    public int getZuluAccountId() {
        return zuluAccountId;
    }

    public SocialOverallEntity getOverall() {
        return overall;
    }

    public Map<Integer, SocialOverallEntity> getQuestionsOverall() {
        return questionsOverall;
    }

    public int getRatesTotal() {
        return ratesTotal;
    }

    public SocialOverallUserEntity getUserRate() {
        return userRate;
    }
}
