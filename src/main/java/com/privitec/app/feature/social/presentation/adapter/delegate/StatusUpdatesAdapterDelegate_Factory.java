/*
 * Dagger Factory for StatusUpdatesAdapterDelegate that reads the two permission flags from their
 * providers.
 */
package com.privitec.app.feature.social.presentation.adapter.delegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatusUpdatesAdapterDelegate_Factory implements Factory<StatusUpdatesAdapterDelegate> {
  private final Provider<Boolean> canLikeProvider;

  private final Provider<Boolean> canPostProvider;

  public StatusUpdatesAdapterDelegate_Factory(Provider<Boolean> canLikeProvider,
      Provider<Boolean> canPostProvider) {
    this.canLikeProvider = canLikeProvider;
    this.canPostProvider = canPostProvider;
  }

  @Override
  public StatusUpdatesAdapterDelegate get() {
    // The argument order must match the constructor, like first and post second. Both are Boolean,
    // so swapping them would exchange the permissions without any compile error.
    return newInstance(canLikeProvider.get(), canPostProvider.get());
  }

  public static StatusUpdatesAdapterDelegate_Factory create(Provider<Boolean> canLikeProvider,
      Provider<Boolean> canPostProvider) {
    return new StatusUpdatesAdapterDelegate_Factory(canLikeProvider, canPostProvider);
  }

  /**
   * Direct construction path that needs no providers.
   */
  public static StatusUpdatesAdapterDelegate newInstance(boolean canLike, boolean canPost) {
    return new StatusUpdatesAdapterDelegate(canLike, canPost);
  }
}
