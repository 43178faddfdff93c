/*
 * Holds counts of child items under a social entry. Moshi maps the JSON keys LIKE, COMMENT and
 * REQUEST_UPDATE onto the int fields, which stay 0 when a key is absent.
 */
package com.privitec.app.feature.social.data.entity;

import com.squareup.moshi.Json;

public final class SocialChildrenTotalEntity {
    @Json(name = "LIKE")
    private int likes;
    @Json(name = "COMMENT")
    private int comments;
    @Json(name = "REQUEST_UPDATE")
    private int requestUpdates;

    public int getLikes() {
        return likes;
    }

    public int getComments() {
        return comments;
    }

    public int getRequestUpdates() {
        return requestUpdates;
    }
}
