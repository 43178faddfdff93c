/*
 * Contract for reading and writing social activity around a provider or broker. Reads come back as
 * RxJava Single lists or items, and writes that return nothing come back as Completable, so
 * callers learn success or failure through the stream.
 */
package com.privitec.app.feature.social.domain.repository;

import com.privitec.app.feature.social.domain.Comment;
import com.privitec.app.feature.social.domain.RatingComment;
import com.privitec.app.feature.social.domain.SocialEventAction;
import com.privitec.app.feature.social.domain.StatusUpdate;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface SocialEventsRepository {

    /**
     * Paged with skip and take, and keyed by broker rather than by provider.
     */
    Single<List<RatingComment>> ratings(int brokerId, int skip, int take);

    Single<List<Comment>> comments(int providerId, int zuluAccountId, int eventId);

    Single<List<Comment>> replies(int providerId, int zuluAccountId, String type, int eventId, int skip);

    Single<List<StatusUpdate>> statusUpdates(int providerId, int zuluAccountId, int skip);

    Completable postRating(RatingComment ratingComment);

    Completable post(int zuluAccountId, String type, String comment);

    Completable postReply(int eventId, String type, int zuluAccountId, String comment);

    Single<List<SocialEventAction>> actions(int providerId, int zuluAccountId, String type, String action);

    Single<SocialEventAction> like(int providerId, String type, int zuluAccountId);

    Single<SocialEventAction> unlike(int eventId);

    Single<RatingComment> overall(int providerId);
}
