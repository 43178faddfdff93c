/*
 * Converts a social content entry into a StatusUpdate. It copies the scalar fields and the profile
 * name, all three child counts including request updates, the own-event flag, and the id of the
 * user's LIKE action.
 */
package com.privitec.app.feature.social.data.entity.mapper;

import com.privitec.app.feature.social.data.entity.SocialChildrenTotalEntity;
import com.privitec.app.feature.social.data.entity.SocialContentEntity;
import com.privitec.app.feature.social.data.entity.SocialUserActionsEntity;
import com.privitec.app.feature.social.data.entity.SocialUserEntity;
import com.privitec.app.feature.social.domain.StatusUpdate;

import io.reactivex.functions.Function;

public class SocialStatusUpdateEntityMapper implements Function<SocialContentEntity, StatusUpdate> {
    @Override
    public StatusUpdate apply(SocialContentEntity socialContentEntity) throws Exception {
        StatusUpdate statusUpdate = new StatusUpdate();
        statusUpdate.setId(socialContentEntity.getId());
        statusUpdate.setComment(socialContentEntity.getComment());
        statusUpdate.setDateCreated(socialContentEntity.getDateCreated());
        statusUpdate.setFromZuluAccountId(socialContentEntity.getFromZuluAccountId());
        statusUpdate.setSource(socialContentEntity.getSource());
        statusUpdate.setToZuluAccountId(socialContentEntity.getToZuluAccountId());
        statusUpdate.setType(socialContentEntity.getType());
        // Requires a profile on the entry, since getName is called on it directly.
        statusUpdate.setName(socialContentEntity.getProfile().getName());

        SocialChildrenTotalEntity total = socialContentEntity.getChildrenTotal();
        // Status updates are the only target in this package that also copies the request-update
        // count. Without totals, all three counts stay unset.
        if (total != null) {
            statusUpdate.setLikes(total.getLikes());
            statusUpdate.setComments(total.getComments());
            statusUpdate.setRequestUpdates(total.getRequestUpdates());
        }

        SocialUserEntity user = socialContentEntity.getUser();
        if (user != null) {
            // The own-event flag comes from the user block, so without one it stays unset along
            // with likeId.
            statusUpdate.setOwnEvent(user.isOwnEvent());
            // Types other than LIKE are ignored; if several LIKE actions appear, the id of the
            // last one wins.
            for (SocialUserActionsEntity actions: user.getHasChildren()) {
                switch (actions.getType()) {
                    case "LIKE":
                        statusUpdate.setLikeId(actions.getId());
                        break;
                    default:
                        // ignore
                        break;
                }
            }
        }

        return statusUpdate;
    }
}
