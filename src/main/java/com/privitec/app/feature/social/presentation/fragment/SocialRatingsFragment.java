/*
 * A ratings list screen that also lets the user submit a rating through SocialPostRatingFragment
 * dialogs. Each rate intent from the overall-rating adapter delegate shows a new dialog under the
 * tag "PostRating" and binds it, and a dialog found under that tag when the view is recreated is
 * bound again. Binding forwards the dialog's submissions into postSubject, which postIntent
 * returns, and connects enableSubject and dismissSubject to the dialog. After the base rendering,
 * render reports post errors and success through snackbars, resets those flags on the view state,
 * enables the dialog only while nothing is posting, and dismisses it after a successful post.
 */
package com.privitec.app.feature.social.presentation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fiboda.app.R;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.app.feature.social.data.exception.MessageTooLongException;
import com.privitec.app.feature.social.domain.RatingComment;
import com.privitec.app.feature.social.domain.SocialEvent;
import com.privitec.app.feature.social.presentation.SocialAction;
import com.privitec.app.feature.social.presentation.adapter.delegate.OverallRatingAdapterDelegate;
import com.privitec.app.feature.social.presentation.viewstate.SocialEventsViewState;
import com.privitec.app.qualifier.ProviderName;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;

public class SocialRatingsFragment extends BaseSocialEventsFragment<RatingComment> {

    @ProviderName
    @Inject
    String providerName;

    @Inject
    public OverallRatingAdapterDelegate overallRatingAdapterDelegate;

    /**
     * Outlives any single dialog, so postIntent returns the same stream however many dialogs are
     * shown.
     */
    private PublishSubject<RatingComment> postSubject = PublishSubject.create();
    private PublishSubject<Boolean> enableSubject = PublishSubject.create();
    private PublishSubject<Boolean> dismissSubject = PublishSubject.create();
    /**
     * compositeDisposable holds the rate-intent subscription for the view's lifetime, while
     * dialogDisposable holds only the current dialog's enable and dismiss subscriptions.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private CompositeDisposable dialogDisposable = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // A rating dialog restored after recreation is bound again.
        Object restoredDialog = getFragmentManager().findFragmentByTag("PostRating");
        // The instanceof test also covers a null lookup when no dialog is showing.
        if (restoredDialog instanceof SocialPostRatingFragment) {
            bindRatingDialog((SocialPostRatingFragment) restoredDialog);
        }
        // Each rate intent creates a new dialog. Its enable and dismiss subscriptions replace those
        // of the previous dialog, and are cleared after posting and in onDestroyView.
        compositeDisposable.add(overallRatingAdapterDelegate.rateIntent()
                .subscribe(ratingComment -> {
                            SocialPostRatingFragment socialPostRatingFragment = SocialPostRatingFragment.newInstance(providerName);
                            socialPostRatingFragment.show(getFragmentManager(), "PostRating");
                            // The dialog's enabled consumer null-checks its views, so values
                            // pushed before its onCreateDialog runs are skipped.
                            bindRatingDialog(socialPostRatingFragment);
                        }
                ));
        return view;
    }

    private void bindRatingDialog(SocialPostRatingFragment socialPostRatingFragment) {
        // Clearing first drops the previous dialog's enable and dismiss subscriptions, so only the
        // latest dialog reacts to them.
        dialogDisposable.clear();
        // This subscription is outside dialogDisposable, so clear() stops only the two
        // subscriptions below, not the forwarding of submissions into postSubject.
        socialPostRatingFragment.rateIntent()
                .subscribe(postSubject);
        dialogDisposable.add(enableSubject.subscribe(socialPostRatingFragment.enabled()));
        dialogDisposable.add(dismissSubject.subscribe(socialPostRatingFragment.dismissed()));
    }

    @Override
    public void onDestroyView() {
        compositeDisposable.clear();
        dialogDisposable.clear();
        super.onDestroyView();
    }

    @Override
    public void render(SocialEventsViewState<RatingComment> viewState) {
        super.render(viewState);
        // The error is shown once and then nulled on the view state, so rendering the same state
        // again shows no second snackbar.
        if (viewState.getPostError() != null) {

            if (viewState.getPostError() instanceof MessageTooLongException) {
                SnackbarKt.showSnackbar(this, R.string.MaxNumberOfCharactersForCommentExceeded);
            } else {
                SnackbarKt.showSnackbar(this, R.string.ErrorWhileTryingToRateTrader);
            }
            viewState.setPostError(null);
        }
        // Pushed on every render, so the dialog's inputs are disabled while a post is in flight;
        // the submit button then still follows the dialog's rating rule.
        enableSubject.onNext(!viewState.isPosting());
        if (viewState.isPosted()) {
            SnackbarKt.showSnackbar(this, R.string.RatingSubmittedSuccessfully);
            viewState.setPosted(false);
            // Dismiss goes out before the clear, so the dismissed dialog gets this value but no
            // later enable values.
            dismissSubject.onNext(true);
            dialogDisposable.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws every row each time the screen resumes.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showReplies(SocialAction<RatingComment> socialAction) {
        navigator.showRatingReplies(getContext(), socialAction);
    }

    @Override
    public Boolean showReplies(SocialEvent socialEvent) {
        // A null event is skipped; the result is true either way, and a non-null event is cast to
        // RatingComment.
        if (socialEvent != null) {
            navigator.showRatingReplies(getContext(), (RatingComment) socialEvent);
        }
        return true;
    }

    @Override
    public Observable<RatingComment> postIntent() {
        return postSubject;
    }
}
