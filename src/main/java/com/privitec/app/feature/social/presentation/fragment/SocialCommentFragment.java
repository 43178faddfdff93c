/*
 * Fragment that shows a single comment. It inflates one layout, binds two renderers to it, and
 * passes presenter view states to them. CommentRenderer draws every state that is neither loading
 * nor error, and it supplies the action stream the presenter reads. The rating renderer draws only
 * when the loaded data is a RatingComment. Errors show a snackbar, and loading states leave the
 * screen unchanged.
 */
package com.privitec.app.feature.social.presentation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.fiboda.app.R;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.app.feature.social.base.BaseFragment;
import com.privitec.app.feature.social.base.Renderer;
import com.privitec.app.feature.social.domain.Comment;
import com.privitec.app.feature.social.domain.RatingComment;
import com.privitec.app.feature.social.presentation.SocialAction;
import com.privitec.app.feature.social.presentation.SocialNavigator;
import com.privitec.app.feature.social.presentation.contract.SocialCommentContract;
import com.privitec.app.feature.social.presentation.renderer.CommentRenderer;
import com.privitec.app.feature.social.presentation.viewstate.CommentViewState;

import io.reactivex.Observable;

import javax.inject.Inject;

public class SocialCommentFragment extends BaseFragment<SocialCommentContract.View, SocialCommentContract.Presenter> implements SocialCommentContract.View {
    @Inject
    CommentRenderer renderer;

    @Inject
    Renderer<RatingComment> ratingRenderer;

    @Inject
    SocialNavigator navigator;

    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.social_comment, container, false);
        // Both renderers are bound to the same inflated root, so the comment and its rating share
        // one layout. Binding happens here, before any render call can reach them.
        renderer.bindView(view);
        ratingRenderer.bindView(view);
        return view;
    }

    @Override
    public Observable<Boolean> loadIntent() {
        return Observable.just(true);
    }

    @Override
    public Observable<SocialAction<Comment>> actionIntent() {
        // This screen shows one item and has no adapter, so the comment renderer supplies the
        // actions raised in its view.
        return renderer.actionIntent();
    }

    @Override
    public void showLikes(Comment comment) {
        // Opens the navigator's event list for this comment's id and type, passing the kind
        // "LIKE".
        navigator.showEvents(getContext(), comment.getId(), comment.getType(), "LIKE");
    }

    @Override
    public void render(CommentViewState viewState) {
        // A loading state returns immediately, so whatever was drawn before stays visible.
        if (viewState instanceof CommentViewState.LoadingState) return;
        if (viewState instanceof CommentViewState.ErrorState) {
            SnackbarKt.showSnackbar(this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn);
        } else {
            // The comment renderer receives every remaining state, not only data states. The
            // rating is drawn on top only for data states.
            renderer.render(viewState);
            if (viewState instanceof CommentViewState.DataState) {
                CommentViewState.DataState dataState = (CommentViewState.DataState) viewState;

                // Ratings are drawn only when the loaded comment is the RatingComment subtype. For
                // a plain Comment the rating renderer is not called, so it keeps whatever it
                // showed before.
                if (dataState.getData() instanceof RatingComment) {
                    ratingRenderer.render((RatingComment) dataState.getData());
                }
            }
        }
    }
}
