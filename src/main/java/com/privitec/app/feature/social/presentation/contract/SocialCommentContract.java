/*
 * Groups the MVI roles for a comment screen that loads CommentViewState. The view emits comment
 * actions and can open a comment's likes, the presenter drives it, and the Renderer draws the
 * state and emits actions of its own.
 */
package com.privitec.app.feature.social.presentation.contract;

import com.hannesdorfmann.mosby3.mvi.MviPresenter;
import com.privitec.app.feature.social.base.LoadView;
import com.privitec.app.feature.social.base.StateRenderer;
import com.privitec.app.feature.social.domain.Comment;
import com.privitec.app.feature.social.presentation.SocialAction;
import com.privitec.app.feature.social.presentation.viewstate.CommentViewState;

import io.reactivex.Observable;

public interface SocialCommentContract {

  interface View extends LoadView<CommentViewState> {
    Observable<SocialAction<Comment>> actionIntent();

    void showLikes(Comment comment);
  }

  interface Presenter extends MviPresenter<View, CommentViewState> {
  }

  interface Renderer extends StateRenderer<CommentViewState> {
    /**
     * Gives the renderer its own action stream, separate from the view's actionIntent.
     */
    Observable<SocialAction<Comment>> actionIntent();
  }
}
