/*
 * Presenter for a single status update. loadAction turns the load interactor's latest states into
 * view states, starting with a loading state built from the injected provider and broker ids and
 * ending with an error state if the stream fails. Each DataState's id is saved so that the
 * show-likes and show-request-updates intents, subscribed in attachView, can open the matching
 * screens. detachView drops those subscriptions.
 */
package com.privitec.app.feature.social.presentation.presenter;

import com.privitec.app.feature.social.base.BaseLoadPresenter;
import com.privitec.app.feature.social.domain.interactor.SocialLoadStatusUpdatesInteractor;
import com.privitec.app.feature.social.presentation.contract.StatusUpdateContract;
import com.privitec.app.feature.social.presentation.viewstate.StatusUpdateViewState;
import com.privitec.app.qualifier.BrokerId;
import com.privitec.app.qualifier.ProviderId;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class StatusUpdatePresenter extends BaseLoadPresenter<StatusUpdateContract.View, StatusUpdateViewState> implements
        StatusUpdateContract.Presenter {

    /**
     * Stays 0 until the first DataState arrives, and both intent streams drop taps while it is 0.
     */
    private int statusUpdateId;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final int providerId;
    private final int brokerId;

    private SocialLoadStatusUpdatesInteractor statusUpdatesInteractor;

    @Inject
    StatusUpdatePresenter(@ProviderId int providerId,
                          @BrokerId int brokerId,
                          SocialLoadStatusUpdatesInteractor statusUpdatesInteractor) {
        this.providerId = providerId;
        this.brokerId = brokerId;
        this.statusUpdatesInteractor = statusUpdatesInteractor;
    }

    @Override
    public void attachView(final StatusUpdateContract.View view) {
        super.attachView(view);
        compositeDisposable.add(
                view.showLikesIntent()
                        .filter(unit -> statusUpdateId != 0)
                        .doOnNext(unit -> view.showLikes(statusUpdateId))
                        .subscribe()
        );
        compositeDisposable.add(
                view.showRequestUpdatesIntent()
                        .filter(unit -> statusUpdateId != 0)
                        .doOnNext(unit -> view.showRequestUpdates(statusUpdateId))
                        .subscribe()
        );
    }

    @Override
    public void detachView() {
        // clear disposes the two intent subscriptions but leaves the container usable, so a later
        // attachView can add new ones; dispose would make it reject them.
        compositeDisposable.clear();
        super.detachView();
    }

    @Override
    protected ObservableSource<? extends StatusUpdateViewState> loadAction() {
        // The loading state is prepended after doOnNext, so it never reaches the id check.
        // onErrorReturn sits last, so an error anywhere becomes a single ErrorState and the stream
        // then completes.
        return statusUpdatesInteractor.latest()
                .doOnNext(it -> {
                    if (it instanceof StatusUpdateViewState.DataState) {
                        statusUpdateId = ((StatusUpdateViewState.DataState) it).getData().getId();
                    }
                })
                .startWith(new StatusUpdateViewState.LoadingState(providerId, brokerId))
                .onErrorReturn(StatusUpdateViewState.ErrorState::new);
    }
}
