/*
 * Converts a social content entry into a SocialEventAction. It copies the id, type, creation time,
 * both account ids and the parent reference, plus the profile name when a profile is present.
 * Unlike the other entry mappers, it reads no text, counts or user actions.
 */
package com.privitec.app.feature.social.data.entity.mapper;

import com.privitec.app.feature.social.data.entity.SocialContentEntity;
import com.privitec.app.feature.social.data.entity.SocialProfile;
import com.privitec.app.feature.social.domain.SocialEventAction;

import io.reactivex.functions.Function;

public class SocialEventActionEntityMapper implements Function<SocialContentEntity, SocialEventAction> {
    @Override
    public SocialEventAction apply(SocialContentEntity socialContentEntity) throws Exception {
        SocialEventAction eventAction = new SocialEventAction();
        eventAction.setId(socialContentEntity.getId());
        eventAction.setType(socialContentEntity.getType());
        eventAction.setDateCreated(socialContentEntity.getDateCreated());
        eventAction.setFromZuluAccountId(socialContentEntity.getFromZuluAccountId());
        eventAction.setToZuluAccountId(socialContentEntity.getToZuluAccountId());
        // The parent id is a boxed Integer and passes through unchanged, including null.
        eventAction.setParentId(socialContentEntity.getParentId());
        eventAction.setParentType(socialContentEntity.getParentType());

        SocialProfile profile = socialContentEntity.getProfile();
        // Without a profile, the name is simply left unset.
        if (profile != null) {
            eventAction.setName(profile.getName());
        }

        return eventAction;
    }
}
