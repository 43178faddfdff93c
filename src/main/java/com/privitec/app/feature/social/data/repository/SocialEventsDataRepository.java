/*
 * Reads and writes a trader's social feed (status updates, comments, ratings, replies, likes)
 * through PriviTecApi and turns the response entities into domain objects. Read methods pick the
 * authorised or the anonymous endpoint from the user controller's login flag. Paged lists are
 * unwrapped with SocialResponseEntity.getContent and then converted item by item by an
 * EntityListMapper around a per-type mapper. Write methods fill a SocialPostContentEntity with
 * source "TRADER" and always send it with the authenticator's authorisation. The class keeps no
 * state beyond its three injected collaborators.
 */
package com.privitec.app.feature.social.data.repository;

import com.privitec.app.feature.social.data.entity.SocialPostContentEntity;
import com.privitec.app.feature.social.data.entity.SocialRatingQuestionEntity;
import com.privitec.app.feature.social.data.entity.SocialResponseEntity;
import com.privitec.app.feature.social.data.entity.mapper.EntityListMapper;
import com.privitec.app.feature.social.data.entity.mapper.SocialCommentEntityMapper;
import com.privitec.app.feature.social.data.entity.mapper.SocialEventActionEntityMapper;
import com.privitec.app.feature.social.data.entity.mapper.SocialOverallRatingMapper;
import com.privitec.app.feature.social.data.entity.mapper.SocialRatingEntityMapper;
import com.privitec.app.feature.social.data.entity.mapper.SocialStatusUpdateEntityMapper;
import com.privitec.app.feature.social.domain.Comment;
import com.privitec.app.feature.social.domain.RatingComment;
import com.privitec.app.feature.social.domain.SocialEventAction;
import com.privitec.app.feature.social.domain.StatusUpdate;
import com.privitec.app.feature.social.domain.repository.SocialEventsRepository;
import com.privitec.app.net.PriviTecApi;
import com.privitec.controller.UserController;
import com.privitec.net.auth.Authenticator;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SocialEventsDataRepository implements SocialEventsRepository {

    /**
     * Only its isLogged flag is read, to choose between authorised and anonymous endpoints.
     */
    private UserController userController;
    private final PriviTecApi priviTecApi;
    private final Authenticator authenticator;

    @Inject
    SocialEventsDataRepository(UserController userController, PriviTecApi priviTecApi,Authenticator authenticator) {
        this.userController = userController;
        this.priviTecApi = priviTecApi;
        this.authenticator = authenticator;
    }

    @Override
    public Single<List<StatusUpdate>> statusUpdates(final int zuluAccountId, final int page, final int pageSize) {
        // Single.just reads isLogged when this method is called, not when the Single is
        // subscribed. A Single kept and resubscribed after a login change therefore still takes
        // the branch chosen at creation.
        return Single.just(userController.isLogged)
                .flatMap(isLogged -> isLogged
                        ? priviTecApi.socialEventsAuth(authenticator.getAuthorisation(), zuluAccountId, "STATUS_UPDATE", page, pageSize, true, true)
                        : priviTecApi.socialEvents(zuluAccountId, "STATUS_UPDATE", page, pageSize, true, true))
                .map(SocialResponseEntity::getContent)
                .map(new EntityListMapper<>(new SocialStatusUpdateEntityMapper()));
    }

    @Override
    public Single<List<Comment>> comments(final int zuluAccountId, final int page, final int pageSize) {
        return Single.just(userController.isLogged)
                .flatMap(isLogged -> isLogged
                        ? priviTecApi.socialEventsAuth(authenticator.getAuthorisation(), zuluAccountId, "COMMENT", page, pageSize, true, true)
                        : priviTecApi.socialEvents(zuluAccountId, "COMMENT", page, pageSize, true, true))
                .map(SocialResponseEntity::getContent)
                .map(new EntityListMapper<>(new SocialCommentEntityMapper()));

    }

    /**
     * Uses the social endpoints rather than socialEvents. The whole response goes to
     * SocialOverallRatingMapper, with no getContent step, and yields one summary rating.
     */
    @Override
    public Single<RatingComment> overall(final int zuluAccountId) {
        return Single.just(userController.isLogged)
                .flatMap(isLogged -> isLogged
                        ? priviTecApi.socialAuth(authenticator.getAuthorisation(), zuluAccountId)
                        : priviTecApi.social(zuluAccountId))
                .map(new SocialOverallRatingMapper());
    }

    @Override
    public Single<List<RatingComment>> ratings(final int zuluAccountId, final int page, final int pageSize) {
        return Single.just(userController.isLogged)
                .flatMap(isLogged -> isLogged
                        ? priviTecApi.socialEventsAuth(authenticator.getAuthorisation(), zuluAccountId, "RATE", page, pageSize, true, true)
                        : priviTecApi.socialEvents(zuluAccountId, "RATE", page, pageSize, true, true))
                .map(SocialResponseEntity::getContent)
                .map(new EntityListMapper<>(new SocialRatingEntityMapper()));
    }

    /**
     * Fetches only the "COMMENT" children of event eventId, where type names the parent event's
     * kind.
     */
    @Override
    public Single<List<Comment>> replies(final int zuluAccountId, final int eventId, final String type, final int page, final int pageSize) {
        return Single.just(userController.isLogged)
                .flatMap(isLogged -> isLogged
                        ? priviTecApi.socialEventsChildrenAuth(authenticator.getAuthorisation(), zuluAccountId, eventId, type, "COMMENT", page, pageSize, true, true)
                        : priviTecApi.socialEventsChildren(zuluAccountId, eventId, type, "COMMENT", page, pageSize, true, true))
                .map(SocialResponseEntity::getContent)
                .map(new EntityListMapper<>(new SocialCommentEntityMapper()));
    }

    /**
     * Always calls the anonymous endpoint, whatever the login state. It asks for page 0 with size
     * 1000, so at most the first 1000 children of the given action type come back.
     */
    @Override
    public Single<List<SocialEventAction>> actions(int zuluAccountId, int eventId, String type, String action) {
        return priviTecApi.socialEventsChildren(zuluAccountId, eventId, type, action, 0, 1000, true, false)
                .map(SocialResponseEntity::getContent)
                .map(new EntityListMapper<>(new SocialEventActionEntityMapper()));
    }

    /**
     * Each answer becomes a question entity with a 1-based id. For example, answers [4, 5] give
     * questionId 1 rate 4 and questionId 2 rate 5. The int cast drops any fractional part, so 4.7
     * is sent as 4.
     */
    @Override
    public Completable postRating(RatingComment ratingComment) {
        SocialPostContentEntity postContentEntity = new SocialPostContentEntity();
        postContentEntity.setType("RATE");
        postContentEntity.setSource("TRADER");
        postContentEntity.setToZuluAccountId(ratingComment.getToZuluAccountId());
        postContentEntity.setComment(ratingComment.getComment());

        List<SocialRatingQuestionEntity> answers = new ArrayList<>();

        for (int i = 0; i < ratingComment.getAnswers().length; i++) {
            SocialRatingQuestionEntity question = new SocialRatingQuestionEntity();
            question.setQuestionId(i + 1);
            question.setRate((int) ratingComment.getAnswers()[i]);
            answers.add(question);
        }

        postContentEntity.setAnswers(answers);

        // ignoreElement discards the server's reply; the Completable only reports success or the
        // request's error.
        return priviTecApi.postRating(authenticator.getAuthorisation(), postContentEntity)
                .ignoreElement();
    }
    /**
     * The caller supplies the event type, and the post has no parent. The reply is run through
     * SocialCommentEntityMapper before being discarded, so an exception thrown by that mapper
     * surfaces as an error on the Completable.
     */
    @Override
    public Completable post(int zuluAccountId, String type, String comment){
        SocialPostContentEntity postContentEntity = new SocialPostContentEntity();
        postContentEntity.setType(type);
        postContentEntity.setSource("TRADER");
        postContentEntity.setToZuluAccountId(zuluAccountId);
        postContentEntity.setComment(comment);
        return priviTecApi.post(authenticator.getAuthorisation(), postContentEntity)
                .map(new SocialCommentEntityMapper())
                .ignoreElement();
    }

    /**
     * Posts a "COMMENT" linked to its parent by eventId and parentType, the same pair that
     * replies() uses to read it back.
     */
    @Override
    public Completable postReply(int zuluAccountId, String parentType, int eventId, String comment) {
        SocialPostContentEntity postContentEntity = new SocialPostContentEntity();
        postContentEntity.setType("COMMENT");
        postContentEntity.setSource("TRADER");
        postContentEntity.setToZuluAccountId(zuluAccountId);
        postContentEntity.setParentId(eventId);
        postContentEntity.setParentType(parentType);
        postContentEntity.setComment(comment);
        return priviTecApi.post(authenticator.getAuthorisation(), postContentEntity)
                .map(new SocialCommentEntityMapper())
                .ignoreElement();
    }

    /**
     * A like carries no comment text. Unlike the other posts, it returns the server's reply as a
     * SocialEventAction.
     */
    @Override
    public Single<SocialEventAction> like(int zuluAccountId, String parentType,  int eventId) {
        SocialPostContentEntity postContentEntity = new SocialPostContentEntity();
        postContentEntity.setType("LIKE");
        postContentEntity.setSource("TRADER");
        postContentEntity.setToZuluAccountId(zuluAccountId);
        postContentEntity.setParentId(eventId);
        postContentEntity.setParentType(parentType);
        return priviTecApi.post(authenticator.getAuthorisation(), postContentEntity)
                .map(socialContentEntity -> new SocialEventActionEntityMapper().apply(socialContentEntity));
    }

    /**
     * Needs only the event id. A fresh SocialEventActionEntityMapper is created for each response.
     */
    @Override
    public Single<SocialEventAction> unlike(final int eventId) {
        return priviTecApi.unlike(authenticator.getAuthorisation(), eventId)
                .map(socialContentEntity -> new SocialEventActionEntityMapper().apply(socialContentEntity));
    }
}
