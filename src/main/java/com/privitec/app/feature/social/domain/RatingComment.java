/*
 * Rating entry built on Comment that holds two sets of per-question scores, answers and
 * userAnswers, each paired with its own average, plus an overall flag. The averages are stored
 * exactly as set and are never computed from the arrays here, so whoever fills an array must keep
 * its matching average in step.
 */
package com.privitec.app.feature.social.domain;

public class RatingComment extends Comment {

    private float[] answers;
    private float average;
    private boolean isOverall;
    private float[] userAnswers;
    private float userAverage;

    public void setAnswers(float[] answers) {
        this.answers = answers;
    }

    public float[] getAnswers() {
        return answers;
    }

    public float getAverage() {
        return average;
    }

    public void setAverage(float average) {
        this.average = average;
    }

    public boolean isOverall() {
        return isOverall;
    }

    public void setOverall(boolean overall) {
        isOverall = overall;
    }

    public float[] getUserAnswers() {
        return userAnswers;
    }

    public void setUserAnswers(float[] userAnswers) {
        this.userAnswers = userAnswers;
    }

    public float getUserAverage() {
        return userAverage;
    }

    public void setUserAverage(float userAverage) {
        this.userAverage = userAverage;
    }
}
