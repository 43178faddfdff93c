/*
 * Shows a list of rating comments with an overall rating pinned at index 0, built on top of
 * BaseSocialEventsPresenter. The constructor builds two extra streams of partial changes. The
 * first loads the overall rating once at start and again each time refreshSubject fires. The
 * second handles rating posts, reporting Posting, then Posted or PostError, and fires a refresh
 * after a successful post. attachView also fires a refresh when the status-update stream switches
 * to a DataState. reduce handles the overall, posting and first-page changes itself and passes
 * every other change to the base class.
 */
package com.privitec.app.feature.social.presentation.presenter;

import com.privitec.app.analytics.AnalyticsEvent;
import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.social.domain.RatingComment;
import com.privitec.app.feature.social.domain.interactor.SocialLoadRatingsInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialLoadStatusUpdatesInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialPostCommentInteractor;
import com.privitec.app.feature.social.presentation.contract.SocialEventsContract;
import com.privitec.app.feature.social.presentation.viewstate.SocialEventsViewState;
import com.privitec.app.feature.social.presentation.viewstate.StatusUpdateViewState;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class SocialRatingsPresenter
        extends BaseSocialEventsPresenter<RatingComment> {
    private SocialLoadStatusUpdatesInteractor socialLoadStatusUpdatesInteractor;
    /**
     * Both streams are handed to the base class in bindIntents, and each produces partial changes
     * for reduce.
     */
    private final Observable<SocialEventsViewState.PartialChanges<RatingComment>> overallIntent;
    private final Observable<SocialEventsViewState.PartialChanges<RatingComment>> postRatingIntent;

    @Inject
    SocialRatingsPresenter(
            SocialLoadStatusUpdatesInteractor socialLoadStatusUpdatesInteractor,
            final SocialLoadRatingsInteractor loadRatingsInteractor,
            SocialPostCommentInteractor socialPostInteractor,
            AnalyticsTracker analyticsTracker) {
        super(loadRatingsInteractor, socialPostInteractor);
        this.socialLoadStatusUpdatesInteractor = socialLoadStatusUpdatesInteractor;

        // Observable.just(true) starts the first overall load as soon as the stream is subscribed,
        // and refreshSubject adds later reloads. A failed load yields OverallRating(null), which
        // reduce replaces with an empty overall placeholder instead of showing an error.
        overallIntent = Observable.just(true)
                .mergeWith(refreshSubject)
                .flatMap(aBoolean -> loadRatingsInteractor.overall()
                        .<SocialEventsViewState.PartialChanges<RatingComment>>map((RatingComment ratingComment) -> new SocialEventsViewState.PartialChanges.OverallRating(ratingComment))
                        .onErrorReturn(throwable -> new SocialEventsViewState.PartialChanges.OverallRating(null)));


        // The analytics category is the fixed value RATE, while SocialPostPresenter asks its
        // interactor for the category. The refresh fires only after rate completes. Because it
        // comes before onErrorReturn, a failed rating triggers no refresh.
        postRatingIntent = intent(SocialEventsContract.View::postIntent)
                .doOnNext(s -> analyticsTracker.sendEvent(new AnalyticsEvent("social_post")
                        .withParam("item_category", "RATE")))
                .flatMap(ratingComment -> loadRatingsInteractor.rate(ratingComment)
                        .andThen(Observable.<SocialEventsViewState.PartialChanges<RatingComment>>just(new SocialEventsViewState.PartialChanges.Posted<>()))
                        .doOnNext(ratingCommentPartialChanges -> refreshSubject.onNext(true))
                        .startWith(new SocialEventsViewState.PartialChanges.Posting<>())
                        .onErrorReturn(throwable -> new SocialEventsViewState.PartialChanges.PostError(throwable))
                );
    }

    @Override
    public void attachView(SocialEventsContract.View<RatingComment, SocialEventsViewState<RatingComment>> view) {
        // The base attach runs first. With buffer(2, 1), flags such as false, true, true become
        // the pairs [false, true], [true, true] and a final [true]. Only the first pair passes, so
        // one refresh fires. A DataState that arrives as the very first item never has a false
        // flag before it, so it triggers no refresh.
        super.attachView(view);
        // Refreshes the ratings when a status-update DataState arrives. Each flag is compared
        // with the previous input, so a refresh happens when a DataState follows a state that
        // was not a DataState.
        compositeDisposable.add(
                socialLoadStatusUpdatesInteractor.latest()
                        .map(statusUpdateViewState -> statusUpdateViewState instanceof StatusUpdateViewState.DataState)
                        .buffer(2, 1)
                        .map(pair -> pair.size() == 2 && !pair.get(0) && pair.get(1))
                        .filter(aBoolean -> aBoolean)
                        .subscribe(aBoolean -> refreshSubject.onNext(aBoolean))
        );
    }

    @Override
    protected void bindIntents() {
        // Only the overall and rating-post streams are passed here, and the base class's
        // bindIntents takes them from this list.
        super.bindIntents(Arrays.asList(overallIntent, postRatingIntent));
    }

    @Override
    SocialEventsViewState<RatingComment> reduce(
            SocialEventsViewState<RatingComment> previousState,
            SocialEventsViewState.PartialChanges<RatingComment> partialChanges)
            throws Exception {
        // A null overall becomes a new RatingComment marked as overall, so after the first overall
        // load, whether it succeeds or fails, index 0 holds an overall item.
        if (partialChanges instanceof SocialEventsViewState.PartialChanges.OverallRating) {
            RatingComment overall = ((SocialEventsViewState.PartialChanges.OverallRating) partialChanges).getData();
            if (overall == null) {
                overall = new RatingComment();
                overall.setOverall(true);
            }
            List<RatingComment> newComments = previousState.getSocialEvents();
            // Only index 0 is checked. For example, [overall, a, b] becomes [newOverall, a, b],
            // and [a, b] becomes [newOverall, a, b].
            if (newComments.size() > 0 && newComments.get(0).isOverall()) {
                newComments.remove(0);
            }
            newComments.add(0, overall);
            return previousState.builder().socialEvents(newComments).build();
        } else if (partialChanges instanceof SocialEventsViewState.PartialChanges.Posting) {
            // Posting, Posted and PostError change only the posting flags, and PostError also
            // stores the error. After Posted or PostError, posting is false.
            return previousState.builder().posting(true).build();
        } else if (partialChanges instanceof SocialEventsViewState.PartialChanges.Posted) {
            return previousState.builder().posting(false).posted(true).build();
        } else if (partialChanges instanceof SocialEventsViewState.PartialChanges.PostError) {
            return previousState.builder().posting(false).posted(false)
                    .postError(((SocialEventsViewState.PartialChanges.PostError) partialChanges).getError())
                    .build();
        } else if (partialChanges instanceof SocialEventsViewState.PartialChanges.FirstPageLoaded) {
            // Keep the overall rating at the top, drop the rest before adding the new first page
            List<RatingComment> newComments = previousState.getSocialEvents();
            // This keeps an overall item at index 0 through a first-page reload. For example,
            // [overall, a, b] with the page [c, d] becomes [overall, c, d].
            if (newComments.size() > 0 && newComments.get(0).isOverall()) {
                RatingComment item = newComments.get(0);
                newComments.clear();
                newComments.add(item);
            }

            SocialEventsViewState.PartialChanges.FirstPageLoaded partialChange =
                    (SocialEventsViewState.PartialChanges.FirstPageLoaded) partialChanges;
            // The raw Collection cast lets the page data be added to the list regardless of its
            // declared element type.
            newComments.addAll((Collection) partialChange.getData());

            // Loading the first page clears firstPageLoading and firstPageError and takes hasMore
            // from the loaded page.
            return previousState.builder().firstPageLoading(false)
                    .firstPageError(null)
                    .socialEvents(newComments)
                    .hasMore(partialChange.hasMore()).build();
        }

        // Every other change type goes to the base class's reduce.
        return super.reduce(previousState, partialChanges);
    }
}
