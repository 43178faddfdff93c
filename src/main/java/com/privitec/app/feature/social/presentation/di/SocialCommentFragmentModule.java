/*
 * Dagger bindings that map a comment fragment's contract types to concrete classes.
 * SocialCommentPresenter serves as the presenter, CommentRenderer as the contract renderer, and
 * RatingRenderer as the renderer for RatingComment.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.di.scope.FragmentScope;
import com.privitec.app.feature.social.base.Renderer;
import com.privitec.app.feature.social.domain.RatingComment;
import com.privitec.app.feature.social.presentation.contract.SocialCommentContract;
import com.privitec.app.feature.social.presentation.presenter.SocialCommentPresenter;
import com.privitec.app.feature.social.presentation.renderer.CommentRenderer;
import com.privitec.app.feature.social.presentation.renderer.RatingRenderer;

import dagger.Binds;
import dagger.Module;

@Module
abstract class SocialCommentFragmentModule {

  /**
   * FragmentScope on each binding keeps one instance per fragment component, so every injection
   * site in the fragment shares it.
   */
  @FragmentScope
  @Binds
  abstract SocialCommentContract.Presenter socialCommentContractPresenter(
      SocialCommentPresenter presenter);

  @FragmentScope
  @Binds
  abstract SocialCommentContract.Renderer socialCommentContractRenderer(CommentRenderer renderer);

  @FragmentScope
  @Binds
  abstract Renderer<RatingComment> socialRatingCommentContractRenderer(RatingRenderer renderer);

}
