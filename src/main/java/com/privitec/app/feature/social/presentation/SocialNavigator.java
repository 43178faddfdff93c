/*
 * Opens the social event-action and replies screens, always passing the provider name and account
 * id fixed at construction. Every replies method first stores the chosen item as the selected
 * comment in SocialCommentInteractor, and only then starts SocialRepliesActivity. The method also
 * passes the item's id, a fixed type string ("COMMENT", "STATUS_UPDATE" or "RATE") and an int
 * action code. Overloads taking a SocialAction pass its getType() as the action. Overloads taking
 * the bare item pass 0.
 */
package com.privitec.app.feature.social.presentation;

import android.content.Context;

import com.privitec.app.feature.social.domain.Comment;
import com.privitec.app.feature.social.domain.RatingComment;
import com.privitec.app.feature.social.domain.StatusUpdate;
import com.privitec.app.feature.social.domain.interactor.SocialCommentInteractor;
import com.privitec.app.qualifier.ProviderRankingName;
import com.privitec.app.qualifier.SocialEventAction;
import com.privitec.app.qualifier.ZuluAccountId;

import javax.inject.Inject;

public class SocialNavigator {
    private final SocialCommentInteractor socialCommentInteractor;
    private final String providerName;
    private final int zuluAccountId;

    /**
     * The qualifiers must match the bindings in the injection graph, or the wrong String or int
     * would be supplied.
     */
    @Inject
    SocialNavigator(SocialCommentInteractor socialCommentInteractor,
                    @ProviderRankingName String providerName,
                    @ZuluAccountId int zuluAccountId) {
        this.socialCommentInteractor = socialCommentInteractor;
        this.providerName = providerName;
        this.zuluAccountId = zuluAccountId;
    }

    /**
     * Passes eventType and the String eventAction through unchanged; only the replies screen uses
     * an int action.
     */
    public void showEvents(Context context, int eventID, String eventType, @SocialEventAction String eventAction) {
        SocialEventActionsActivity.start(context, providerName, zuluAccountId, eventID, eventType, eventAction);
    }

    /**
     * Reads getData() twice, once to select and once for the id. Example: a SocialAction of type 2
     * wrapping comment 57 starts replies with id 57, "COMMENT", action 2.
     */
    public void showCommentReplies(Context context, SocialAction<Comment> CommentSocialAction) {
        socialCommentInteractor.setSelectedComment(CommentSocialAction.getData());
        SocialRepliesActivity.start(context, providerName, zuluAccountId,
                CommentSocialAction.getData().getId(), "COMMENT", CommentSocialAction.getType());
    }

    /**
     * Uses 0 as the action code because no SocialAction is available to supply one.
     */
    public void showCommentReplies(Context context, Comment CommentSocialAction) {
        socialCommentInteractor.setSelectedComment(CommentSocialAction);
        SocialRepliesActivity.start(context, providerName, zuluAccountId,
                CommentSocialAction.getId(), "COMMENT", 0);
    }

    /**
     * setSelectedComment receives a StatusUpdate here and a RatingComment below, so its parameter
     * type must accept all three item kinds.
     */
    public void showStatusUpdateReplies(Context context, SocialAction<StatusUpdate> StatusUpdateSocialAction) {
        socialCommentInteractor.setSelectedComment(StatusUpdateSocialAction.getData());
        SocialRepliesActivity.start(context, providerName, zuluAccountId,
                StatusUpdateSocialAction.getData().getId(), "STATUS_UPDATE", StatusUpdateSocialAction.getType());
    }

    public void showStatusUpdateReplies(Context context, StatusUpdate StatusUpdateSocialAction) {
        socialCommentInteractor.setSelectedComment(StatusUpdateSocialAction);
        SocialRepliesActivity.start(context, providerName, zuluAccountId,
                StatusUpdateSocialAction.getId(), "STATUS_UPDATE", 0);
    }

    /**
     * Rating replies are tagged "RATE", which is the type string the replies screen receives for
     * them.
     */
    public void showRatingReplies(Context context, SocialAction<RatingComment> ratingCommentSocialAction) {
        socialCommentInteractor.setSelectedComment(ratingCommentSocialAction.getData());
        SocialRepliesActivity.start(context, providerName, zuluAccountId,
                ratingCommentSocialAction.getData().getId(), "RATE", ratingCommentSocialAction.getType());
    }

    public void showRatingReplies(Context context, RatingComment ratingCommentSocialAction) {
        socialCommentInteractor.setSelectedComment(ratingCommentSocialAction);
        SocialRepliesActivity.start(context, providerName, zuluAccountId,
                ratingCommentSocialAction.getId(), "RATE", 0);
    }
}
