/*
 * Paging interactor for the rating entries of the bound account that also fetches the overall
 * rating and posts new ratings. Posting checks the comment length before any repository call and
 * stamps the bound account id onto the entry.
 */
package com.privitec.app.feature.social.domain.interactor;

import com.privitec.app.feature.social.data.exception.MessageTooLongException;
import com.privitec.app.feature.social.domain.RatingComment;
import com.privitec.app.feature.social.domain.repository.SocialEventsRepository;
import com.privitec.app.qualifier.ZuluAccountId;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class SocialLoadRatingsInteractor extends SocialEventsInteractor<RatingComment> {
    /**
     * Longest comment that rate accepts, counted in chars as String.length counts them.
     */
    private static final int MAX_LENGTH = 2048;

    @Inject
    public SocialLoadRatingsInteractor(@ZuluAccountId int zuluAccountId, SocialEventsRepository socialEventsRepository) {
        super(zuluAccountId, socialEventsRepository);
    }

    @Override
    protected Single<List<RatingComment>> load(Integer page) {
        return socialEventsRepository.ratings(zuluAccountId, page, 25);
    }

    public Observable<RatingComment> overall() {
        return this.socialEventsRepository.overall(zuluAccountId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable();
    }

    public Completable rate(RatingComment ratingComment) {
        return Single.just(ratingComment)
                .doOnEvent((rating, throwable) -> {
                    if (rating.getComment() != null && rating.getComment().length() > MAX_LENGTH) {
                        throw new MessageTooLongException();
                    }
                })
                .flatMapCompletable(ratingComment1 -> {
                    // Changes the caller's object: the target account is set to this interactor's
                    // account id before posting.
                    ratingComment1.setToZuluAccountId(zuluAccountId);
                    return this.socialEventsRepository.postRating(ratingComment1)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                });
    }
}
