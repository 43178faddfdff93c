/*
 * Dagger Factory that builds a RepliesAdapterDelegate from the boolean held by canLikeProvider.
 */
package com.privitec.app.feature.social.presentation.adapter.delegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepliesAdapterDelegate_Factory implements Factory<RepliesAdapterDelegate> {
  private final Provider<Boolean> canLikeProvider;

  public RepliesAdapterDelegate_Factory(Provider<Boolean> canLikeProvider) {
    this.canLikeProvider = canLikeProvider;
  }

  @Override
  public RepliesAdapterDelegate get() {
    // Reads the provider and constructs anew on every call, because this class caches nothing.
    return newInstance(canLikeProvider.get());
  }

  public static RepliesAdapterDelegate_Factory create(Provider<Boolean> canLikeProvider) {
    return new RepliesAdapterDelegate_Factory(canLikeProvider);
  }

  /**
   * Lets callers build the delegate directly from a plain flag, without a provider.
   */
  public static RepliesAdapterDelegate newInstance(boolean canLikeComments) {
    return new RepliesAdapterDelegate(canLikeComments);
  }
}
