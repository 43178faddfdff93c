/*
 * Holds aggregate rating statistics: average, sum, count and averagePercent. The rating mapper
 * reads only averagePercent and rounds it to one decimal.
 */
package com.privitec.app.feature.social.data.entity;

public final class SocialOverallEntity {
    private float average;
    private float sum;
    private int count;
    private float averagePercent;

    public float getAverage() {
        return average;
    }

    public float getAveragePercent() {
        return averagePercent;
    }

    public float getSum() {
        return sum;
    }

    public int getCount() {
        return count;
    }
}
