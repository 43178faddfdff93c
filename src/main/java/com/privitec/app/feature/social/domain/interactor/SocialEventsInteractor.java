/*
 * Abstract paging base for social event lists that fixes an account id and a repository for its
 * subclasses, which supply the page loading. like and unlike are shared: each runs the repository
 * call on the IO scheduler and delivers the result on the Android main thread as an Observable.
 */
package com.privitec.app.feature.social.domain.interactor;

import com.privitec.app.feature.social.domain.SocialEvent;
import com.privitec.app.feature.social.domain.SocialEventAction;
import com.privitec.app.feature.social.domain.repository.SocialEventsRepository;
import com.privitec.app.qualifier.SocialEventId;
import com.privitec.app.qualifier.ZuluAccountId;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class SocialEventsInteractor<T extends SocialEvent> extends SocialPagingInteractor<T> {

    final int zuluAccountId;
    final SocialEventsRepository socialEventsRepository;

    SocialEventsInteractor(@ZuluAccountId int zuluAccountId, SocialEventsRepository socialEventsRepository) {
        this.zuluAccountId = zuluAccountId;
        this.socialEventsRepository = socialEventsRepository;
    }

    /**
     * Liking needs the account id, the event type string and the event id.
     */
    public Observable<SocialEventAction> like(String event, @SocialEventId int socialEventId) {
        return this.socialEventsRepository
                .like(zuluAccountId, event, socialEventId)
                .subscribeOn(Schedulers.io())
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike is keyed by the like's id alone; no account id is passed.
     */
    public Observable<SocialEventAction> unlike(int likeId) {
        return this.socialEventsRepository
                .unlike(likeId)
                .subscribeOn(Schedulers.io()).toObservable()
                .observeOn(AndroidSchedulers.mainThread());
    }

}
