/*
 * Pairs an MVI view that emits the comment text to post with its presenter, both working on
 * SocialWriteCommentViewState.
 */
package com.privitec.app.feature.social.presentation.contract;

import com.hannesdorfmann.mosby3.mvi.MviPresenter;
import com.privitec.app.feature.social.base.MviView;
import com.privitec.app.feature.social.presentation.viewstate.SocialWriteCommentViewState;

import io.reactivex.Observable;

public interface SocialPostContract {

  interface View extends MviView<SocialWriteCommentViewState> {
    Observable<String> postCommentIntent();
  }

  interface Presenter extends MviPresenter<View, SocialWriteCommentViewState> {
  }
}
