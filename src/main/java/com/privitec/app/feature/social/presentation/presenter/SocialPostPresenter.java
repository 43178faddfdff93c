/*
 * Drives the comment-writing box by merging four streams into one view-state stream. A post intent
 * from the view sends an analytics event and then runs the post call, which reports Loading, then
 * Success or Error. The interactor's can-post, keyboard and mode observables map to show or hide
 * states, keyboard states and one of three write-mode states. The merged states pass through
 * distinctUntilChanged before the view's render method receives them.
 */
package com.privitec.app.feature.social.presentation.presenter;

import com.hannesdorfmann.mosby3.mvi.MviBasePresenter;
import com.privitec.app.analytics.AnalyticsEvent;
import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.social.domain.interactor.SocialPostInteractor;
import com.privitec.app.feature.social.presentation.contract.SocialPostContract;
import com.privitec.app.feature.social.presentation.viewstate.SocialWriteCommentViewState;

import io.reactivex.Observable;

import javax.inject.Inject;

public class SocialPostPresenter
        extends MviBasePresenter<SocialPostContract.View, SocialWriteCommentViewState>
        implements SocialPostContract.Presenter {
    /**
     * The interactor is used both for posting and as the source of the can-post, keyboard and mode
     * streams.
     */
    private final SocialPostInteractor postInteractor;
    private final AnalyticsTracker analyticsTracker;


    @Inject
    SocialPostPresenter(
            SocialPostInteractor postInteractor,
            AnalyticsTracker analyticsTracker) {
        this.postInteractor = postInteractor;
        this.analyticsTracker = analyticsTracker;
    }


    @Override
    protected void bindIntents() {
        // Analytics is sent before the post runs, so a post that later fails is still counted. The
        // category comes from postInteractor.getType() at the moment of the intent. In the
        // flatMap, SuccessState follows only when the post completes, LoadingState is emitted
        // first, and errors become ErrorState, which keeps the intent stream alive for the next
        // post.
        Observable<SocialWriteCommentViewState> postStateObs = intent(SocialPostContract.View::postCommentIntent)
                .doOnNext(s -> analyticsTracker.sendEvent(new AnalyticsEvent("social_post")
                        .withParam("item_category", postInteractor.getType())))
                .flatMap(s -> postInteractor.post(s)
                        .andThen(Observable.<SocialWriteCommentViewState>just(new SocialWriteCommentViewState.SuccessState()))
                        .startWith(new SocialWriteCommentViewState.LoadingState())
                        .onErrorReturn(throwable -> new SocialWriteCommentViewState.ErrorState(throwable))
                );

        // The lambda ignores the view. intent() is used here only to bind the interactor's stream
        // into the presenter's intent handling, the same way the view's intents are bound. A true
        // value maps to ShowKeyboardState and a false value to HideKeyboardState.
        Observable<SocialWriteCommentViewState> showKeyboardIntent = intent(view -> postInteractor.showKeyboardObservable())
                .map(aBoolean -> aBoolean
                        ? new SocialWriteCommentViewState.ShowKeyboardState()
                        : new SocialWriteCommentViewState.HideKeyboardState()
                );

        // The four streams are merged in arrival order, and no state is built from the one before
        // it, so the view receives each state exactly as it is mapped.
        Observable<SocialWriteCommentViewState> canPostObs = Observable.merge(
                postStateObs,
                intent(view -> postInteractor.canPostObservable())
                        .map(aBoolean -> aBoolean
                                ? new SocialWriteCommentViewState.ShowState()
                                : new SocialWriteCommentViewState.HideState()
                        ),
                showKeyboardIntent,
                intent(view -> postInteractor.modeObservable())
                        .map(mode -> {
                            // Any other value throws inside map, and nothing catches it, so the
                            // whole merged state stream ends with that error.
                            switch (mode) {
                                case SocialPostInteractor.Mode.COMMENT:
                                    return new SocialWriteCommentViewState.WriteCommentMode();
                                case SocialPostInteractor.Mode.REPLY:
                                    return new SocialWriteCommentViewState.WriteReplyMode();
                                case SocialPostInteractor.Mode.STATUS_UPDATE:
                                    return new SocialWriteCommentViewState.WriteStatusUpdateMode();
                            }
                            throw new Exception("Unknown mode!");
                        })
        );

        // distinctUntilChanged drops a state that equals the state just before it. Whether two
        // states count as equal depends on their equals methods: for example, two ShowState
        // objects in a row are only collapsed if ShowState overrides equals.
        subscribeViewState(canPostObs.distinctUntilChanged(),
                SocialPostContract.View::render
        );
    }



}
