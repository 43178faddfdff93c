/*
 * Wraps the rating summary that SocialOverallRatingMapper unwraps through getRating.
 */
package com.privitec.app.feature.social.data.entity;

public final class SocialThiResponseEntity {
    private SocialOverallRatingEntity rating;

    public SocialOverallRatingEntity getRating() {
        return rating;
    }
}
