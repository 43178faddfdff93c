/*
 * Base list fragment for social events. It inflates a RecyclerView, renders paged view states into
 * an injected adapter, and passes load-more and row-action streams from the adapter side to the
 * presenter as intents. It can also open a chosen event once that event appears in the list:
 * setNavigateToEvent records a pending id, render publishes each updated state, and a
 * combineLatest of the two looks the id up and hands the match to showReplies. Both subjects keep
 * their latest value, so an id set before onCreate subscribes is still matched afterwards.
 */
package com.privitec.app.feature.social.presentation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fiboda.app.R;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.app.feature.social.base.BaseFragment;
import com.privitec.app.feature.social.domain.SocialEvent;
import com.privitec.app.feature.social.presentation.SocialAction;
import com.privitec.app.feature.social.presentation.SocialNavigator;
import com.privitec.app.feature.social.presentation.adapter.SocialEventsAdapter;
import com.privitec.app.feature.social.presentation.adapter.delegate.SocialActionAdapterDelegate;
import com.privitec.app.feature.social.presentation.contract.SocialEventsContract;
import com.privitec.app.feature.social.presentation.viewstate.SocialEventsViewState;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Inject;

public abstract class BaseSocialEventsFragment<T extends SocialEvent> extends BaseFragment<SocialEventsContract.View<T, SocialEventsViewState<T>>, SocialEventsContract.Presenter<T, SocialEventsViewState<T>>> implements SocialEventsContract.View<T, SocialEventsViewState<T>> {
    @Inject
    SocialNavigator navigator;

    @Inject
    public SocialEventsAdapter<T> adapter;

    @Inject
    public SocialActionAdapterDelegate<T> actionAdapterDelegate;

    /**
     * Combined stream of the pending-id and view-state subjects. Nothing flows through it until
     * onCreate subscribes.
     */
    private Observable<Boolean> navigate;
    private BehaviorSubject<SocialEventsViewState<T>> viewStateSubject;
    /**
     * Holds the id of the event waiting to be opened; -1 means none is pending.
     */
    private BehaviorSubject<Integer> navigateToEvent;

    public BaseSocialEventsFragment() {
        viewStateSubject = BehaviorSubject.create();
        navigateToEvent = BehaviorSubject.create();
        // Once both subjects have emitted, combineLatest calls showReplies each time either one
        // changes. The subscription in onCreate discards the Boolean result.
        navigate = Observable.combineLatest(navigateToEvent, viewStateSubject, (s1, s2) -> showReplies(getEvent(s1, s2)));
    }

    /**
     * Returns the event whose id equals the pending id. It returns null when no id is pending
     * (null or -1), when there is no state, or when nothing matches. On a match it resets the
     * pending id to -1 so the event opens only once. For example, with pending id 42 and event 42
     * in the list, it returns that event and pushes -1. That push triggers another pass, which
     * yields null, so every showReplies override must accept null.
     */
    private SocialEvent getEvent(Integer s1, SocialEventsViewState<T> s2) {
        if (s1 != null && s1 != -1 && s2 != null) {
            for (SocialEvent event : s2.getSocialEvents()) {
                // Null entries in the event list are skipped rather than dereferenced.
                if (event != null && event.getId() == s1.intValue()) {
                    navigateToEvent.onNext(-1);
                    return event;
                }
            }
        }

        return null;
    }

    /**
     * Hook that receives the looked-up event, or null when nothing matched. The base version
     * ignores it and returns false; subclasses override it to open the event.
     */
    public Boolean showReplies(SocialEvent event) {
        return false;
    }

    /**
     * Records the id of an event to open once it appears in a rendered list. Passing -1 clears the
     * request.
     */
    public void setNavigateToEvent(Integer eventId) {
        navigateToEvent.onNext(eventId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Starts the lookup chain before the base class is created. From then on, every new id or
        // newly rendered state is checked for a match.
        navigate.subscribe();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // The inflated root is cast directly, so R.layout.recycler_view must have a RecyclerView
        // as its root.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.recycler_view, container, false);
        setupRecyclerView(recyclerView);
        return recyclerView;
    }

    @Override
    public void render(SocialEventsViewState<T> viewState) {
        // The branches are exclusive and checked in priority order: loading first, then first-page
        // error, next-page error, like error, and finally updated data. While loading, nothing
        // else in the state is applied. Either page error only switches off the loading indicator
        // and leaves the current items as they are.
        if (viewState.isFirstPageLoading() || viewState.isNextPageLoading()) {
            adapter.setLoading(true);
            return;
        } else if (viewState.getFirstPageError() != null) {
            adapter.setLoading(false);
        } else if (viewState.getNextPageError() != null) {
            adapter.setLoading(false);
        } else if (viewState.getLikeError() != null) {
            // A like failure shows a snackbar, and the error is cleared on the state object so
            // rendering the same object again does not show it twice.
            SnackbarKt.showSnackbar(this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn);
            viewState.setLikeError(null);
        } else if (viewState.updated()) {
            viewState.setUpdated(false);
            adapter.setLoading(false);
            adapter.setItems(viewState.getSocialEvents());
            adapter.setHasMore(viewState.hasMore());
            // Publishes the state only after the adapter is filled, which feeds the pending-event
            // lookup built in the constructor.
            viewStateSubject.onNext(viewState);
        }
    }

    @Override
    public Observable<Boolean> loadIntent() {
        // Requests the first page once, when the presenter subscribes.
        return Observable.just(true);
    }

    @Override
    public Observable<Boolean> loadMoreIntent() {
        return adapter.loadMoreIntent();
    }

    @Override
    public Observable<SocialAction<T>> socialActionIntent() {
        // Row actions come from the injected delegate. For status updates, that is the delegate
        // bound in SocialStatusUpdatesModule.
        return actionAdapterDelegate.actionIntent();
    }

    @Override
    public void showLikes(T socialEvent) {
        // Opens the navigator's event list for this event's id and type, passing the kind "LIKE".
        navigator.showEvents(getContext(), socialEvent.getId(), socialEvent.getType(), "LIKE");
    }

    void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // Dereferences getContext(), so this must run while the fragment is attached, as it does
        // from onCreateView.
        dividerItemDecoration.setDrawable(getContext().getDrawable(R.drawable.social_item_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.setAdapter(adapter);
    }
}
