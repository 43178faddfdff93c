/*
 * Drives a paged, likable list of social events in the MVI style. View intents and post
 * notifications become partial changes, and reduce folds them into one SocialEventsViewState that
 * is rendered on the main thread. First-page loads come from the view's load intent or from
 * refreshSubject, next pages come from the load-more intent, and LIKE actions toggle a like
 * through the interactor. Navigation actions skip the state stream and call the view directly from
 * attachView. Subclasses add their own partial-change sources by calling bindIntents with an
 * iterable, and reduce also handles translation changes that no stream here emits.
 */
package com.privitec.app.feature.social.presentation.presenter;

import com.hannesdorfmann.mosby3.mvi.MviBasePresenter;
import com.privitec.app.feature.social.base.MviView;
import com.privitec.app.feature.social.domain.SocialEventAction;
import com.privitec.app.feature.social.domain.SocialLikableEvent;
import com.privitec.app.feature.social.domain.interactor.SocialEventsInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialPostInteractor;
import com.privitec.app.feature.social.presentation.SocialAction;
import com.privitec.app.feature.social.presentation.contract.SocialEventsContract;
import com.privitec.app.feature.social.presentation.viewstate.SocialEventsViewState;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.List;

abstract class BaseSocialEventsPresenter<T extends SocialLikableEvent>
        extends MviBasePresenter<SocialEventsContract.View<T,SocialEventsViewState<T>>, SocialEventsViewState<T>>
        implements SocialEventsContract.Presenter<T,SocialEventsViewState<T>> {

    /**
     * Every value pushed here starts a fresh first-page load, exactly as a load intent does. The
     * constructor feeds it post notifications, and subclasses in this package can push into it as
     * well.
     */
    PublishSubject<Boolean> refreshSubject = PublishSubject.create();

    /**
     * Holds the direct view subscriptions made in attachView. detachView clears them so they do
     * not outlive the view.
     */
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final SocialEventsInteractor<T> socialEventsInteractor;

    /**
     * The Boolean value is ignored. Each trigger emits FirstPageLoading and then either
     * FirstPageLoaded or FirstPageError. flatMap lets overlapping triggers run side by side, and
     * onErrorReturn turns a failed load into a state so the intent stream stays alive.
     * socialEventsInteractor is only read inside apply, which runs after the constructor has set
     * it.
     */
    private Observable<SocialEventsViewState.PartialChanges<T>> loadFirstPageObservable
            = intent(view -> view.loadIntent().mergeWith(refreshSubject))
            .flatMap(new Function<Boolean, ObservableSource<? extends SocialEventsViewState.PartialChanges<T>>>() {
                @Override
                public ObservableSource<? extends SocialEventsViewState.PartialChanges<T>> apply(Boolean aBoolean) throws Exception {
                    return socialEventsInteractor.loadFirstPage()
                            .<SocialEventsViewState.PartialChanges<T>>map(commentsPage -> new SocialEventsViewState.PartialChanges.FirstPageLoaded<>(commentsPage.getData(), commentsPage.hasMore()))
                            .startWith(new SocialEventsViewState.PartialChanges.FirstPageLoading<>())
                            .onErrorReturn(SocialEventsViewState.PartialChanges.FirstPageError::new);
                }
            });

    /**
     * Same shape as the first-page stream, but driven by the load-more intent. It yields
     * NextPageLoading and then either NextPageLoaded or NextPageError.
     */
    private Observable<SocialEventsViewState.PartialChanges<T>> loadNextPageObservable
            = intent(SocialEventsContract.View::loadMoreIntent).flatMap(new Function<Boolean, ObservableSource<? extends SocialEventsViewState.PartialChanges<T>>>() {
        @Override
        public ObservableSource<? extends SocialEventsViewState.PartialChanges<T>> apply(Boolean aBoolean) throws Exception {
            return socialEventsInteractor.loadNextPage()
                    .<SocialEventsViewState.PartialChanges<T>>map(commentsPage -> new SocialEventsViewState.PartialChanges.NextPageLoaded<>(commentsPage.getData(), commentsPage.hasMore()))
                    .startWith(new SocialEventsViewState.PartialChanges.NextPageLoading<>())
                    .onErrorReturn(SocialEventsViewState.PartialChanges.NextPageError::new);
        }
    });

    /**
     * Only LIKE actions pass this filter. The event's current isLiked value decides the call: a
     * liked event is unliked by its like id, and any other event is liked by its type and id. Both
     * results and failures become partial changes, so a failed call yields LikeError instead of
     * ending the stream.
     */
    private Observable<SocialEventsViewState.PartialChanges<T>> likeObservable
            = intent(SocialEventsContract.View::socialActionIntent)
            .filter(commentAction -> commentAction.getType() == SocialAction.Type.LIKE)
            .map(SocialAction::getData)
            .flatMap(new Function<T, ObservableSource<? extends SocialEventsViewState.PartialChanges<T>>>() {
                @Override
                public ObservableSource<? extends SocialEventsViewState.PartialChanges<T>> apply(T comment) throws Exception {
                    if (comment.isLiked()) {
                        return socialEventsInteractor.unlike(comment.getLikeId())
                                .<SocialEventsViewState.PartialChanges<T>>map(SocialEventsViewState.PartialChanges.Unliked::new)
                                .onErrorReturn(SocialEventsViewState.PartialChanges.LikeError::new);
                    } else {
                        return socialEventsInteractor.like(comment.getType(), comment.getId())
                                .<SocialEventsViewState.PartialChanges<T>>map(SocialEventsViewState.PartialChanges.Liked::new)
                                .onErrorReturn(SocialEventsViewState.PartialChanges.LikeError::new);
                    }
                }
            });

    /**
     * Subscribing refreshSubject to postedObservable makes every posted value, true or false,
     * reload the first page. This subscription is not added to compositeDisposable, so detachView
     * does not cancel it.
     */
    BaseSocialEventsPresenter(SocialEventsInteractor<T> socialEventsInteractor, SocialPostInteractor socialPostInteractor) {
        this.socialEventsInteractor = socialEventsInteractor;

        socialPostInteractor.postedObservable().subscribe(refreshSubject);
    }

    @Override
    public void attachView(final SocialEventsContract.View<T, SocialEventsViewState<T>> view) {
        super.attachView(view);

        // VIEW, COMMENT and TRANSLATE all open the replies screen, and VIEW_LIKES opens the likes
        // list; none of these enter the view state. Each subscribe here is a separate subscription
        // from the one intent() makes for likeObservable.
        compositeDisposable.add(view.socialActionIntent()
                .filter(socialAction ->
                        socialAction.getType() == SocialAction.Type.VIEW ||
                                socialAction.getType() == SocialAction.Type.COMMENT ||
                                socialAction.getType() == SocialAction.Type.TRANSLATE)
                .subscribe(view::showReplies));

        compositeDisposable.add(view.socialActionIntent()
                .filter(socialAction -> socialAction.getType() == SocialAction.Type.VIEW_LIKES)
                .subscribe(socialAction -> view.showLikes(socialAction.getData())));
    }

    @Override
    protected void bindIntents() {
        // With no extra sources, the state comes only from the load, load-more and like streams.
        bindIntents(Collections.emptyList());
    }

    /**
     * Merges the caller's sources with the three built-in streams and folds them with reduce,
     * starting from a state that already shows the first page loading. States move to the main
     * thread before rendering, and distinctUntilChanged drops any state equal to the one just
     * before it.
     */
    void bindIntents(Iterable<? extends ObservableSource<SocialEventsViewState.PartialChanges<T>>> intents) {
        Observable<SocialEventsViewState<T>> stateObservable = Observable.merge(intents)
                .mergeWith(loadFirstPageObservable)
                .mergeWith(loadNextPageObservable)
                .mergeWith(likeObservable)
                .scan(new SocialEventsViewState.Builder().firstPageLoading(true).build(), this::reduce)
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged();

        subscribeViewState(stateObservable, MviView::render);
    }

    @Override
    public void detachView() {
        // The direct navigation subscriptions are dropped before the base class detaches the view.
        compositeDisposable.clear();
        super.detachView();
    }

    /**
     * Applies one partial change to the previous state and returns the next state, built from
     * previousState.builder(). Any change type not listed here throws IllegalStateException, which
     * scan passes on as an error of the state stream.
     */
    SocialEventsViewState<T> reduce(SocialEventsViewState<T> previousState, SocialEventsViewState.PartialChanges<T> partialChanges) throws Exception {
        if (partialChanges instanceof SocialEventsViewState.PartialChanges.FirstPageLoading) {

            return previousState.builder().firstPageLoading(true).build();

        } else if (partialChanges instanceof SocialEventsViewState.PartialChanges.FirstPageError) {

            return previousState.builder().firstPageLoading(false).firstPageError(
                    ((SocialEventsViewState.PartialChanges.FirstPageError) partialChanges).getError()
            ).build();

        } else if (partialChanges instanceof SocialEventsViewState.PartialChanges.FirstPageLoaded) {

            // A new first page replaces the whole list and clears any earlier first-page error.
            SocialEventsViewState.Builder<T> builder = previousState.builder()
                    .firstPageLoading(false)
                    .firstPageError(null);

            SocialEventsViewState.PartialChanges.FirstPageLoaded<T> changes = (SocialEventsViewState.PartialChanges.FirstPageLoaded<T>) partialChanges;
            return builder.socialEvents(changes.getData())
                    .hasMore(changes.hasMore())
                    .build();

        } else if (partialChanges instanceof SocialEventsViewState.PartialChanges.NextPageLoading) {

            return previousState.builder().nextPageLoading(true).build();

        } else if (partialChanges instanceof SocialEventsViewState.PartialChanges.NextPageError) {

            return previousState.builder().nextPageLoading(false).nextPageError(
                    ((SocialEventsViewState.PartialChanges.NextPageError) partialChanges).getError()
            ).build();

        } else if (partialChanges instanceof SocialEventsViewState.PartialChanges.NextPageLoaded) {

            // Appends the new page to the list returned by previousState.getSocialEvents(). For
            // example, 20 items plus a page of 10 give 30, and hasMore follows the new page.
            List<T> socialEvents = previousState.getSocialEvents();

            SocialEventsViewState.PartialChanges.NextPageLoaded<T> changes = (SocialEventsViewState.PartialChanges.NextPageLoaded<T>) partialChanges;

            socialEvents.addAll(changes.getData());

            return previousState.builder()
                    .nextPageLoading(false)
                    .nextPageError(null)
                    .socialEvents(socialEvents)
                    .hasMore(changes.hasMore())
                    .build();

        } else if (partialChanges instanceof SocialEventsViewState.PartialChanges.Liked) {
            // Finds the first event whose id equals the like's parent id, adds one like and
            // records the new like id; for example, 4 likes become 5. If nothing matches, the list
            // is left as is, but likeError is still cleared.
            SocialEventAction action = (SocialEventAction) ((SocialEventsViewState.PartialChanges.Liked) partialChanges)
                    .getData();

            List<T> socialEvents = previousState.getSocialEvents();

            for (T event : socialEvents) {
                if (event.getId() == action.getParentId()) {
                    event.setLikes(event.getLikes() + 1);
                    event.setLikeId(action.getId());
                    break;
                }
            }

            return previousState.builder()
                    .socialEvents(socialEvents)
                    .likeError(null)
                    .build();
        } else if (partialChanges instanceof SocialEventsViewState.PartialChanges.Unliked) {
            // Mirrors Liked: the matching event loses one like and its like id is set to null; for
            // example, 5 likes become 4.
            SocialEventAction action = (SocialEventAction) ((SocialEventsViewState.PartialChanges.Unliked) partialChanges)
                    .getData();

            List<T> socialEvents = previousState.getSocialEvents();

            for (T event : socialEvents) {
                if (event.getId() == action.getParentId()) {
                    event.setLikes(event.getLikes() - 1);
                    event.setLikeId(null);
                    break;
                }
            }

            return previousState.builder()
                    .socialEvents(socialEvents)
                    .likeError(null)
                    .build();
        } else if (partialChanges instanceof SocialEventsViewState.PartialChanges.LikeError) {
            // Keeps the events unchanged and stores the error. Counts are untouched because Liked
            // and Unliked are the only branches that change them.
            return previousState.builder()
                    .socialEvents(previousState.getSocialEvents())
                    .likeError(((SocialEventsViewState.PartialChanges.LikeError) partialChanges).getError())
                    .build();

        } else if (partialChanges instanceof SocialEventsViewState.PartialChanges.Translating) {
            // Marks the matching event as translating. No stream in this class emits Translating
            // or Translated, so these changes come only from sources passed to bindIntents.
            SocialLikableEvent event = (SocialLikableEvent) ((SocialEventsViewState.PartialChanges.Translating) partialChanges).getData();

            List<T> socialEvents = previousState.getSocialEvents();

            for (T e : socialEvents) {
                if (e.getId() == event.getId()) {
                    e.setIsTranslating(true);
                    break;
                }
            }

            return previousState.builder().socialEvents(socialEvents).build();
        } else if (partialChanges instanceof SocialEventsViewState.PartialChanges.Translated) {
            // Clears the translating mark, then copies the translated flag and translated text
            // from the event in the change onto the listed event with the same id.
            SocialLikableEvent event = (SocialLikableEvent) ((SocialEventsViewState.PartialChanges.Translated) partialChanges).getData();

            List<T> socialEvents = previousState.getSocialEvents();

            for (T e : socialEvents) {
                if (e.getId() == event.getId()) {
                    e.setIsTranslating(false);
                    e.setTranslated(event.isTranslated());
                    e.setTranslatedComment(event.getTranslatedComment());
                    break;
                }
            }

            return previousState.builder().socialEvents(socialEvents).build();
        }

        throw new IllegalStateException("Don't know how to reduce the partial state "
                + partialChanges);
    }

}
