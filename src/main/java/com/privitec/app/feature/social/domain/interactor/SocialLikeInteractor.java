/*
 * Standalone like and unlike with the same threading as the paging base: the repository work is
 * subscribed on the IO scheduler, converted to an Observable and observed on the Android main
 * thread. It holds no paging state.
 */
package com.privitec.app.feature.social.domain.interactor;

import com.privitec.app.feature.social.domain.SocialEventAction;
import com.privitec.app.feature.social.domain.repository.SocialEventsRepository;
import com.privitec.app.qualifier.SocialEventId;
import com.privitec.app.qualifier.ZuluAccountId;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class SocialLikeInteractor {

    private final int zuluAccountId;
    private final SocialEventsRepository socialEventsRepository;

    @Inject
    public SocialLikeInteractor(@ZuluAccountId int zuluAccountId, SocialEventsRepository socialEventsRepository) {
        this.zuluAccountId = zuluAccountId;
        this.socialEventsRepository = socialEventsRepository;
    }

    public Observable<SocialEventAction> like(String event, @SocialEventId int socialEventId) {
        return this.socialEventsRepository
                .like(zuluAccountId, event, socialEventId)
                .subscribeOn(Schedulers.io())
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The argument goes unchanged to repository unlike, the same call the paging base makes with a
     * like id, so callers must supply whatever id that call expects.
     */
    public Observable<SocialEventAction> unlike(int socialEventId) {
        return this.socialEventsRepository
                .unlike(socialEventId)
                .subscribeOn(Schedulers.io()).toObservable()
                .observeOn(AndroidSchedulers.mainThread());
    }

}
