/*
 * Mutable record of one action event: who sent it, to whom, when, and which event it points at.
 * Unlike Comment, it has no text or counters.
 */
package com.privitec.app.feature.social.domain;

/**
 * An action on another event, such as a like; parentId names that event.
 */
public class SocialEventAction implements SocialEvent {

    private int id;
    private String name;
    private String type;
    /**
     * parentId is boxed, so getParentId can return null; unboxing that result to int throws
     * NullPointerException.
     */
    private Integer parentId;
    private String parentType;
    private int fromZuluAccountId;
    private int toZuluAccountId;
    private long dateCreated;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    /**
     * parentType and toZuluAccountId have setters but no getters here, so this class lets them be
     * written but not read back.
     */
    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public int getFromZuluAccountId() {
        return fromZuluAccountId;
    }

    public void setFromZuluAccountId(int fromZuluAccountId) {
        this.fromZuluAccountId = fromZuluAccountId;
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
}
