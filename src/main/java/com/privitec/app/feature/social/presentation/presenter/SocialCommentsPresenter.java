package com.privitec.app.feature.social.presentation.presenter;

import com.privitec.app.feature.social.domain.Comment;
import com.privitec.app.feature.social.domain.interactor.SocialLoadCommentsInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialLoadStatusUpdatesInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialPostCommentInteractor;
import com.privitec.app.feature.social.presentation.contract.SocialEventsContract;
import com.privitec.app.feature.social.presentation.viewstate.SocialEventsViewState;
import com.privitec.app.feature.social.presentation.viewstate.StatusUpdateViewState;

import javax.inject.Inject;

/**
 * Comment list presenter. It also reloads page one when the status update it belongs to first
 * shows data.
 */
public class SocialCommentsPresenter extends BaseSocialEventsPresenter<Comment> {

    private SocialLoadStatusUpdatesInteractor socialLoadStatusUpdatesInteractor;

    @Inject
    SocialCommentsPresenter(SocialLoadStatusUpdatesInteractor socialLoadStatusUpdatesInteractor,
                            SocialLoadCommentsInteractor loadCommentsInteractor,
                            SocialPostCommentInteractor socialPostInteractor) {
        super(loadCommentsInteractor, socialPostInteractor);

        this.socialLoadStatusUpdatesInteractor = socialLoadStatusUpdatesInteractor;
    }

    @Override
    public void attachView(SocialEventsContract.View<Comment, SocialEventsViewState<Comment>> view) {
        // The refresh check compares each new flag with the previous raw state. Example: data
        // flags false, true, true give pairs (false, true), (true, true), so exactly one refresh
        // fires.
        super.attachView(view);

        // Refresh once the status update switches from a non-data state to a data state
        compositeDisposable.add(socialLoadStatusUpdatesInteractor.latest()
                .map(statusUpdateViewState -> statusUpdateViewState instanceof StatusUpdateViewState.DataState)
                .buffer(2, 1)
                .map(pair -> pair.size() == 2 && !pair.get(0) && pair.get(1))
                .filter(shouldRefresh -> shouldRefresh)
                .subscribe(aBoolean -> refreshSubject.onNext(aBoolean)));
    }
}
