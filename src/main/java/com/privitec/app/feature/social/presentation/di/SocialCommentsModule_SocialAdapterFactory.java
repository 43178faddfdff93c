/*
 * Dagger Factory that builds the comment adapter by passing the delegate from its provider to
 * SocialCommentsModule.socialAdapter.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.feature.social.domain.Comment;
import com.privitec.app.feature.social.presentation.adapter.SocialEventsAdapter;
import com.privitec.app.feature.social.presentation.adapter.delegate.CommentsAdapterDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SocialCommentsModule_SocialAdapterFactory implements Factory<SocialEventsAdapter<Comment>> {
  private final Provider<CommentsAdapterDelegate> commentsAdapterDelegateProvider;

  public SocialCommentsModule_SocialAdapterFactory(
      Provider<CommentsAdapterDelegate> commentsAdapterDelegateProvider) {
    this.commentsAdapterDelegateProvider = commentsAdapterDelegateProvider;
  }

  @Override
  public SocialEventsAdapter<Comment> get() {
    // Asks the provider again and builds a new adapter on each call. Holding a single instance per
    // fragment is not done in this class.
    return socialAdapter(commentsAdapterDelegateProvider.get());
  }

  public static SocialCommentsModule_SocialAdapterFactory create(
      Provider<CommentsAdapterDelegate> commentsAdapterDelegateProvider) {
    return new SocialCommentsModule_SocialAdapterFactory(commentsAdapterDelegateProvider);
  }

  public static SocialEventsAdapter<Comment> socialAdapter(
      CommentsAdapterDelegate commentsAdapterDelegate) {
    // checkNotNull throws NullPointerException with this message if the module method returns
    // null, because the binding is not marked Nullable. The failure then surfaces at injection
    // rather than at first use.
    return Preconditions.checkNotNull(SocialCommentsModule.socialAdapter(commentsAdapterDelegate), "Cannot return null from a non-@Nullable @Provides method");
  }
}
