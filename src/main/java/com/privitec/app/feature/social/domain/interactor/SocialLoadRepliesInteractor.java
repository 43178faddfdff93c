/*
 * Paging interactor for the replies to one event, identified by an id and a type string that are
 * fixed at construction.
 */
package com.privitec.app.feature.social.domain.interactor;

import com.privitec.app.feature.social.domain.Comment;
import com.privitec.app.feature.social.domain.repository.SocialEventsRepository;
import com.privitec.app.qualifier.SocialEventId;
import com.privitec.app.qualifier.ZuluAccountId;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public class SocialLoadRepliesInteractor extends SocialEventsInteractor<Comment> {

    private final int eventId;
    private final String type;

    @Inject
    public SocialLoadRepliesInteractor(@ZuluAccountId int zuluAccountId, @SocialEventId int eventId, String type, SocialEventsRepository socialEventsRepository) {
        super(zuluAccountId, socialEventsRepository);
        this.eventId = eventId;
        this.type = type;
    }

    @Override
    protected Single<List<Comment>> load(Integer page) {
        // Each page request passes the account id, event id, type, page number and a page size of
        // 25 to the repository.
        return socialEventsRepository.replies(zuluAccountId, eventId, type, page, 25);
    }
}
