/*
 * Dagger factory that builds a RatingRenderer. It holds a provider for the qualified provider-name
 * string and, on each get, reads the current value and passes it to the constructor through
 * newInstance.
 */
package com.privitec.app.feature.social.presentation.renderer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RatingRenderer_Factory implements Factory<RatingRenderer> {
  private final Provider<String> providerNameProvider;

  public RatingRenderer_Factory(Provider<String> providerNameProvider) {
    this.providerNameProvider = providerNameProvider;
  }

  @Override
  public RatingRenderer get() {
    // Builds a new renderer on every call; nothing is cached here.
    return newInstance(providerNameProvider.get());
  }

  public static RatingRenderer_Factory create(Provider<String> providerNameProvider) {
    return new RatingRenderer_Factory(providerNameProvider);
  }

  /** Proxies {@link RatingRenderer#RatingRenderer(String)}. */
  public static RatingRenderer newInstance(String providerName) {
    return new RatingRenderer(providerName);
  }
}
