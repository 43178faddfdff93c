/*
 * Converts a social content entry into a Comment. It copies the scalar fields and the profile
 * name, then the like and comment counts when child totals exist. When a user block exists, it
 * also copies the own-event flag and the id of the user's LIKE action.
 */
package com.privitec.app.feature.social.data.entity.mapper;

import com.privitec.app.feature.social.data.entity.SocialChildrenTotalEntity;
import com.privitec.app.feature.social.data.entity.SocialContentEntity;
import com.privitec.app.feature.social.data.entity.SocialUserActionsEntity;
import com.privitec.app.feature.social.data.entity.SocialUserEntity;
import com.privitec.app.feature.social.domain.Comment;

import io.reactivex.functions.Function;

public class SocialCommentEntityMapper implements Function<SocialContentEntity, Comment> {
    @Override
    public Comment apply(SocialContentEntity socialContentEntity) throws Exception {
        Comment comment = new Comment();
        comment.setId(socialContentEntity.getId());
        comment.setComment(socialContentEntity.getComment());
        comment.setDateCreated(socialContentEntity.getDateCreated());
        comment.setFromZuluAccountId(socialContentEntity.getFromZuluAccountId());
        comment.setSource(socialContentEntity.getSource());
        comment.setToZuluAccountId(socialContentEntity.getToZuluAccountId());
        comment.setType(socialContentEntity.getType());
        // Requires a profile on the entry, since getName is called on it directly.
        comment.setName(socialContentEntity.getProfile().getName());

        SocialChildrenTotalEntity total = socialContentEntity.getChildrenTotal();
        // Child totals are optional; without them likes and comments are left unset. The
        // request-update count is never copied for comments.
        if (total != null) {
            comment.setLikes(total.getLikes());
            comment.setComments(total.getComments());
        }

        SocialUserEntity user = socialContentEntity.getUser();
        if (user != null) {
            // The own-event flag comes from the user block, so without one it stays unset along
            // with likeId.
            comment.setOwnEvent(user.isOwnEvent());
            // Types other than LIKE are ignored; if several LIKE actions appear, the id of the
            // last one wins.
            for (SocialUserActionsEntity actions: user.getHasChildren()) {
                switch (actions.getType()) {
                    case "LIKE":
                        comment.setLikeId(actions.getId());
                        break;
                    default:
                        // ignore
                        break;
                }
            }
        }
        return comment;
    }
}
