/*
 * Dagger factory that builds RatingsAdapterDelegate from two Boolean providers, one for the like
 * flag and one for the post flag.
 */
package com.privitec.app.feature.social.presentation.adapter.delegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RatingsAdapterDelegate_Factory implements Factory<RatingsAdapterDelegate> {
  private final Provider<Boolean> canLikeProvider;

  private final Provider<Boolean> canPostProvider;

  public RatingsAdapterDelegate_Factory(Provider<Boolean> canLikeProvider,
      Provider<Boolean> canPostProvider) {
    this.canLikeProvider = canLikeProvider;
    this.canPostProvider = canPostProvider;
  }

  @Override
  public RatingsAdapterDelegate get() {
    // Reads both providers on each call and returns a new delegate; this class caches nothing.
    return newInstance(canLikeProvider.get(), canPostProvider.get());
  }

  public static RatingsAdapterDelegate_Factory create(Provider<Boolean> canLikeProvider,
      Provider<Boolean> canPostProvider) {
    return new RatingsAdapterDelegate_Factory(canLikeProvider, canPostProvider);
  }

  /**
   * Arguments follow the constructor's order: canLike, then canPost.
   */
  public static RatingsAdapterDelegate newInstance(boolean canLike, boolean canPost) {
    return new RatingsAdapterDelegate(canLike, canPost);
  }
}
