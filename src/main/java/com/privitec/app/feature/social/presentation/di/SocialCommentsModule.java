/*
 * Dagger bindings for a comment list. They build the adapter from three delegates and expose the
 * comments delegate and the presenter under their contract types.
 */
package com.privitec.app.feature.social.presentation.di;

import com.fiboda.app.R;
import com.privitec.app.di.scope.FragmentScope;
import com.privitec.app.feature.social.domain.Comment;
import com.privitec.app.feature.social.presentation.adapter.SocialEventsAdapter;
import com.privitec.app.feature.social.presentation.adapter.delegate.CommentsAdapterDelegate;
import com.privitec.app.feature.social.presentation.adapter.delegate.EmptyAdapterDelegate;
import com.privitec.app.feature.social.presentation.adapter.delegate.LoadMoreAdapterDelegate;
import com.privitec.app.feature.social.presentation.adapter.delegate.SocialActionAdapterDelegate;
import com.privitec.app.feature.social.presentation.contract.SocialEventsContract;
import com.privitec.app.feature.social.presentation.presenter.SocialCommentsPresenter;
import com.privitec.app.feature.social.presentation.viewstate.SocialEventsViewState;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
abstract class SocialCommentsModule {

  @FragmentScope
  @Provides
  static SocialEventsAdapter<Comment> socialAdapter(CommentsAdapterDelegate commentsAdapterDelegate) {
    // Delegates are registered in this order: load-more, then the empty placeholder with its
    // no-comments text, then the comment rows. Each build returns a new adapter, and FragmentScope
    // keeps one per fragment.
    return new SocialEventsAdapter.Builder<Comment>()
        .withAdapterDelegate(new LoadMoreAdapterDelegate<>())
        .withAdapterDelegate(new EmptyAdapterDelegate<>(R.string.ThereAreNoCommentsForThisTrader))
        .withAdapterDelegate(commentsAdapterDelegate)
        .build();
  }

  /**
   * Lets consumers depend on SocialActionAdapterDelegate<Comment> for row actions without knowing
   * the concrete delegate class.
   */
  @FragmentScope
  @Binds
  abstract SocialActionAdapterDelegate<Comment> socialActionAdapterDelegate(
      CommentsAdapterDelegate commentsAdapterDelegate);

  /**
   * Gives the generic events contract its Comment-specific presenter, using
   * SocialEventsViewState<Comment> as the state type.
   */
  @FragmentScope
  @Binds
  abstract SocialEventsContract.Presenter<Comment, SocialEventsViewState<Comment>> socialCommentsContractPresenter(
      SocialCommentsPresenter presenter);
}
