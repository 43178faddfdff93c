/*
 * Dagger factory that builds CommentsAdapterDelegate from two Boolean providers, one for the like
 * flag and one for the post flag.
 */
package com.privitec.app.feature.social.presentation.adapter.delegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentsAdapterDelegate_Factory implements Factory<CommentsAdapterDelegate> {
  private final Provider<Boolean> canLikeProvider;

  private final Provider<Boolean> canPostProvider;

  public CommentsAdapterDelegate_Factory(Provider<Boolean> canLikeProvider,
      Provider<Boolean> canPostProvider) {
    this.canLikeProvider = canLikeProvider;
    this.canPostProvider = canPostProvider;
  }

  @Override
  public CommentsAdapterDelegate get() {
    // Reads both providers on each call and returns a new delegate; this class caches nothing.
    return newInstance(canLikeProvider.get(), canPostProvider.get());
  }

  public static CommentsAdapterDelegate_Factory create(Provider<Boolean> canLikeProvider,
      Provider<Boolean> canPostProvider) {
    return new CommentsAdapterDelegate_Factory(canLikeProvider, canPostProvider);
  }

  /**
   * Arguments follow the constructor's order: canLike, then canPost.
   */
  public static CommentsAdapterDelegate newInstance(boolean canLike, boolean canPost) {
    return new CommentsAdapterDelegate(canLike, canPost);
  }
}
