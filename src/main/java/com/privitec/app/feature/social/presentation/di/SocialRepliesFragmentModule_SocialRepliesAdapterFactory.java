/*
 * Supplies SocialEventsAdapter<Comment> by forwarding to
 * SocialRepliesFragmentModule.socialRepliesAdapter. It holds one provider of
 * RepliesAdapterDelegate and resolves it on every get() call. The delegate then passes through the
 * static socialRepliesAdapter, which rejects a null adapter. The class keeps no instance, so
 * repeated get() calls each build a new adapter.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.feature.social.domain.Comment;
import com.privitec.app.feature.social.presentation.adapter.SocialEventsAdapter;
import com.privitec.app.feature.social.presentation.adapter.delegate.RepliesAdapterDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SocialRepliesFragmentModule_SocialRepliesAdapterFactory implements Factory<SocialEventsAdapter<Comment>> {
  private final Provider<RepliesAdapterDelegate> repliesAdapterDelegateProvider;

  public SocialRepliesFragmentModule_SocialRepliesAdapterFactory(
      Provider<RepliesAdapterDelegate> repliesAdapterDelegateProvider) {
    this.repliesAdapterDelegateProvider = repliesAdapterDelegateProvider;
  }

  /**
   * The delegate is fetched only now, not when the factory is constructed.
   */
  @Override
  public SocialEventsAdapter<Comment> get() {
    return socialRepliesAdapter(repliesAdapterDelegateProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static SocialRepliesFragmentModule_SocialRepliesAdapterFactory create(
      Provider<RepliesAdapterDelegate> repliesAdapterDelegateProvider) {
    return new SocialRepliesFragmentModule_SocialRepliesAdapterFactory(repliesAdapterDelegateProvider);
  }

  public static SocialEventsAdapter<Comment> socialRepliesAdapter(
      RepliesAdapterDelegate repliesAdapterDelegate) {
    // A null from the module method becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(SocialRepliesFragmentModule.socialRepliesAdapter(repliesAdapterDelegate), "Cannot return null from a non-@Nullable @Provides method");
  }
}
