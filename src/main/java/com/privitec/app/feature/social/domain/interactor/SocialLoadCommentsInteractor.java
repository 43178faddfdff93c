/*
 * Paging interactor for comment lists of the bound account; it inherits like and unlike from its
 * base.
 */
package com.privitec.app.feature.social.domain.interactor;

import com.privitec.app.feature.social.domain.Comment;
import com.privitec.app.feature.social.domain.repository.SocialEventsRepository;
import com.privitec.app.qualifier.ZuluAccountId;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public class SocialLoadCommentsInteractor extends SocialEventsInteractor<Comment> {

    @Inject
    public SocialLoadCommentsInteractor(@ZuluAccountId int zuluAccountId, SocialEventsRepository socialEventsRepository) {
        super(zuluAccountId, socialEventsRepository);
    }

    /**
     * Fetches the requested page with a fixed page size of 25, so any change to the page size is
     * made here.
     */
    @Override
    protected Single<List<Comment>> load(Integer page) {
        return socialEventsRepository.comments(zuluAccountId, page, 25);
    }

}
