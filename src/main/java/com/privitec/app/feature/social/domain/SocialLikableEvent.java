/*
 * Adds like, comment-count and translation state to SocialEvent; the setters let like, unlike and
 * translation results update an existing event object rather than replace it.
 */
package com.privitec.app.feature.social.domain;

public interface SocialLikableEvent extends SocialEvent {

    Integer getLikeId();

    String getComment();

    int getLikes();

    int getComments();

    void setLikes(int likes);

    void setLikeId(Integer likeId);

    boolean isLiked();

    String getTranslatedComment();

    void setTranslatedComment(String result);

    boolean isTranslated();

    void setTranslated(boolean translated);

    void setIsTranslating(boolean isTranslating);
}
