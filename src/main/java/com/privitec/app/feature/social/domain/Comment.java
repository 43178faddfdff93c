/*
 * Mutable model of one social event with author, target, text, translation state and like and
 * reply counters. It has no behaviour besides accessors, and isLiked is the only value derived
 * rather than stored.
 */
package com.privitec.app.feature.social.domain;

/**
 * A comment on a trader's page; also the base of ratings and status updates. A non-null likeId
 * means the user liked it.
 */
public class Comment implements SocialLikableEvent {

    private int id;
    private int fromZuluAccountId;
    private int toZuluAccountId;
    private long dateCreated;
    private String type;
    private String name;
    private String comment;
    /**
     * The translated text is kept apart from comment, so setting a translation leaves the original
     * untouched. translated and isTranslating are separate flags that no setter here keeps in step
     * with it, so callers set each one themselves.
     */
    private String translatedComment;
    private boolean translated;
    private boolean isTranslating;
    /**
     * likes is a stored count, not derived from likeId. setLikeId leaves it unchanged, so
     * recording or removing a like needs both setters.
     */
    private int likes;
    private Integer likeId;
    private int comments;
    private String source;
    /**
     * ownEvent is only stored; nothing here compares fromZuluAccountId with any account to work it
     * out.
     */
    private boolean ownEvent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFromZuluAccountId() {
        return fromZuluAccountId;
    }

    public void setFromZuluAccountId(int fromZuluAccountId) {
        this.fromZuluAccountId = fromZuluAccountId;
    }

    public int getToZuluAccountId() {
        return toZuluAccountId;
    }

    public void setToZuluAccountId(int toZuluAccountId) {
        this.toZuluAccountId = toZuluAccountId;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTranslatedComment() {
        return translatedComment;
    }

    public void setTranslatedComment(String translatedComment) {
        this.translatedComment = translatedComment;
    }

    public boolean isTranslated() {
        return translated;
    }

    public void setTranslated(boolean translated) {
        this.translated = translated;
    }

    public boolean isTranslating() {
        return isTranslating;
    }

    public void setIsTranslating(boolean isTranslating) {
        this.isTranslating = isTranslating;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public Integer getLikeId() {
        return likeId;
    }

    public void setLikeId(Integer likeId) {
        this.likeId = likeId;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isOwnEvent() {
        return ownEvent;
    }

    public void setOwnEvent(boolean ownEvent) {
        this.ownEvent = ownEvent;
    }

    /**
     * Reads only likeId, so the count does not matter: likes = 5 with likeId = null gives false,
     * and likes = 0 with likeId = 12 gives true.
     */
    public boolean isLiked() {
        return likeId != null;
    }
}
