/*
 * Dagger factory that builds OverallRatingAdapterDelegate from a String provider for the provider
 * name and a Boolean provider for the rating flag.
 */
package com.privitec.app.feature.social.presentation.adapter.delegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverallRatingAdapterDelegate_Factory implements Factory<OverallRatingAdapterDelegate> {
  private final Provider<String> providerNameProvider;

  private final Provider<Boolean> canRateProvider;

  public OverallRatingAdapterDelegate_Factory(Provider<String> providerNameProvider,
      Provider<Boolean> canRateProvider) {
    this.providerNameProvider = providerNameProvider;
    this.canRateProvider = canRateProvider;
  }

  @Override
  public OverallRatingAdapterDelegate get() {
    // Each get() reads both providers again and returns a new delegate; nothing is cached here.
    return newInstance(providerNameProvider.get(), canRateProvider.get());
  }

  public static OverallRatingAdapterDelegate_Factory create(Provider<String> providerNameProvider,
      Provider<Boolean> canRateProvider) {
    return new OverallRatingAdapterDelegate_Factory(providerNameProvider, canRateProvider);
  }

  /**
   * Static entry point that lets callers reach the package-private constructor; arguments follow
   * its order: providerName, then canRate.
   */
  public static OverallRatingAdapterDelegate newInstance(String providerName, boolean canRate) {
    return new OverallRatingAdapterDelegate(providerName, canRate);
  }
}
