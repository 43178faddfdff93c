/*
 * Converts a social content entry into a RatingComment. It copies the same scalar fields, profile
 * name, like and comment counts and LIKE action id as the comment mapper. It then adds the rates
 * per question and their rounded average, computed from the entry's answers. setOverall is never
 * called here, unlike in SocialOverallRatingMapper.
 */
package com.privitec.app.feature.social.data.entity.mapper;

import com.privitec.app.feature.social.data.entity.SocialChildrenTotalEntity;
import com.privitec.app.feature.social.data.entity.SocialContentEntity;
import com.privitec.app.feature.social.data.entity.SocialRatingQuestionEntity;
import com.privitec.app.feature.social.data.entity.SocialUserActionsEntity;
import com.privitec.app.feature.social.data.entity.SocialUserEntity;
import com.privitec.app.feature.social.domain.RatingComment;

import io.reactivex.functions.Function;

import java.util.List;

public class SocialRatingEntityMapper implements Function<SocialContentEntity, RatingComment> {
    @Override
    public RatingComment apply(SocialContentEntity comment) throws Exception {
        RatingComment ratingComment = new RatingComment();
        ratingComment.setId(comment.getId());
        ratingComment.setComment(comment.getComment());
        ratingComment.setDateCreated(comment.getDateCreated());
        ratingComment.setFromZuluAccountId(comment.getFromZuluAccountId());
        ratingComment.setSource(comment.getSource());
        ratingComment.setToZuluAccountId(comment.getToZuluAccountId());
        ratingComment.setType(comment.getType());
        // Requires a profile on the entry, since getName is called on it directly.
        ratingComment.setName(comment.getProfile().getName());

        SocialChildrenTotalEntity total = comment.getChildrenTotal();
        // Child totals are optional; the request-update count is never copied for ratings.
        if (total != null) {
            ratingComment.setLikes(total.getLikes());
            ratingComment.setComments(total.getComments());
        }

        SocialUserEntity user = comment.getUser();
        if (user != null) {
            // The own-event flag comes from the user block, so without one it stays unset along
            // with likeId.
            ratingComment.setOwnEvent(user.isOwnEvent());
            // Types other than LIKE are ignored; if several LIKE actions appear, the id of the
            // last one is kept.
            for (SocialUserActionsEntity actions: user.getHasChildren()) {
                switch (actions.getType()) {
                    case "LIKE":
                        ratingComment.setLikeId(actions.getId());
                        break;
                    default:
                        // ignore
                        break;
                }
            }
        }

        List<SocialRatingQuestionEntity> answers = comment.getAnswers();
        // check if the answers are valids
        if (answers.size() > 0 && answers.size() <= 3) {
            // With zero or more than three answers this block is skipped, and both answers and
            // average are left unset.
            float average = 0;
            float[] ans = new float[3];
            for (SocialRatingQuestionEntity answer: answers) {
                int ratingAnswer = answer.getRate();
                average += ratingAnswer;
                // Question ids 1 to 3 fill slots 0 to 2. An unanswered question stays 0 in ans,
                // but the average divides only by the answers given, so rates 4 and 5 give 4.5.
                ans[answer.getQuestionId() - 1] = ratingAnswer;
            }
            ratingComment.setAnswers(ans);
            // The sum is divided by the number of answers and rounded to one decimal: rates 4, 5 and 5
            // give 14 / 3 = 4.67, stored as 4.7.
            average = average / answers.size();
            average = Math.round(average * 10) / 10.0f;
            ratingComment.setAverage(average);
        }

        return ratingComment;
    }
}
