/*
 * Turns the wrapped rating summary into a RatingComment flagged as overall. It fills three
 * percentages per question and a rounded overall percentage. When a user rate with one to three
 * answers exists, it also fills the user's rates per question and the user's rounded percentage.
 */
package com.privitec.app.feature.social.data.entity.mapper;

import com.privitec.app.feature.social.data.entity.SocialOverallEntity;
import com.privitec.app.feature.social.data.entity.SocialOverallRatingEntity;
import com.privitec.app.feature.social.data.entity.SocialOverallUserEntity;
import com.privitec.app.feature.social.data.entity.SocialRatingQuestionEntity;
import com.privitec.app.feature.social.data.entity.SocialThiResponseEntity;
import com.privitec.app.feature.social.domain.RatingComment;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

public class SocialOverallRatingMapper implements Function<SocialThiResponseEntity, RatingComment> {
    @Override
    public RatingComment apply(SocialThiResponseEntity socialOverallRatingEntity) throws Exception {
        RatingComment ratingComment = new RatingComment();

        ratingComment.setOverall(true);

        SocialOverallRatingEntity socialOverallRating = socialOverallRatingEntity.getRating();

        Map<Integer, SocialOverallEntity> overall = socialOverallRating.getQuestionsOverall();
        // Questions are keyed 1 to 3 in the map: slot i holds key i + 1, so each of the three keys
        // must be present.
        float[] answers = new float[3];
        for (int i = 0; i < 3; i++) {
            SocialOverallEntity overal = overall.get(i + 1);
            answers[i] = overal.getAveragePercent();
        }
        ratingComment.setAnswers(answers);
        float average = socialOverallRating.getOverall().getAveragePercent();
        // Rounds to one decimal: 72.46 gives round(724.6) = 725, which becomes 72.5.
        average = Math.round(average * 10) / 10.0f;
        ratingComment.setAverage(average);

        SocialOverallUserEntity overallUser = socialOverallRating.getUserRate();
        // check if exists user overall and tha answers are valid
        if (overallUser != null) {
            List<SocialRatingQuestionEntity> answersUser = overallUser.getAnswers();
            // Only one to three answers are accepted; otherwise userAnswers and userAverage are
            // left unset.
            if (answersUser.size() > 0 && answersUser.size() <= 3) {
                // A fresh array, so the overall percentages already passed to setAnswers are not
                // overwritten.
                answers = new float[3];

                for (SocialRatingQuestionEntity answer: answersUser) {
                    // Question id 1 goes to slot 0 and id 3 to slot 2; a question that has no
                    // answer keeps 0. These are getRate values, unlike the averagePercent values
                    // above.
                    answers[answer.getQuestionId() - 1] = answer.getRate();
                }
                ratingComment.setUserAnswers(answers);
                average = overallUser.getOverall().getAveragePercent();
                average = Math.round(average * 10) / 10.0f;
                ratingComment.setUserAverage(average);
            }

        }

        return ratingComment;
    }
}
