/*
 * Extends the shared events presenter for status updates with one extra subscription. That
 * subscription pushes true into the inherited refreshSubject when the load interactor's view
 * states follow the pattern traced below, and it is kept in the inherited compositeDisposable.
 */
package com.privitec.app.feature.social.presentation.presenter;

import com.privitec.app.feature.social.domain.StatusUpdate;
import com.privitec.app.feature.social.domain.interactor.SocialLoadStatusUpdatesInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialPostCommentInteractor;
import com.privitec.app.feature.social.presentation.contract.SocialEventsContract;
import com.privitec.app.feature.social.presentation.viewstate.SocialEventsViewState;
import com.privitec.app.feature.social.presentation.viewstate.StatusUpdateViewState;

import javax.inject.Inject;

public class SocialStatusUpdatesPresenter extends BaseSocialEventsPresenter<StatusUpdate> {

    private SocialLoadStatusUpdatesInteractor socialLoadStatusUpdatesInteractor;

    @Inject
    SocialStatusUpdatesPresenter(SocialLoadStatusUpdatesInteractor socialLoadStatusUpdatesInteractor, SocialPostCommentInteractor showSocialPostCommentInteractor) {
        super(socialLoadStatusUpdatesInteractor, showSocialPostCommentInteractor);
        this.socialLoadStatusUpdatesInteractor = socialLoadStatusUpdatesInteractor;
    }

    @Override
    public void attachView(SocialEventsContract.View<StatusUpdate, SocialEventsViewState<StatusUpdate>> view) {
        super.attachView(view);

        // scan emits its first value unchanged, and after that an accumulator that is true only
        // when the previous accumulator was false and the new state is a DataState; skip drops
        // that first value. Loading then Data gives false, true, so one refresh fires on the Data.
        // Data, Data, Data gives true, false, true, so only the third fires.
        compositeDisposable.add(
                socialLoadStatusUpdatesInteractor.latest()
                        .map(viewState -> viewState instanceof StatusUpdateViewState.DataState)
                        .scan((prev, current) -> !prev && current)
                        .skip(1L)
                        .filter(value -> value)
                        .subscribe(b -> refreshSubject.onNext(b))
        );
    }
}
