/*
 * Dagger factory for ChartProvider: each get() asks the stored provider for a ColorProvider and
 * passes it to newInstance, which constructs a new ChartProvider; create just wraps the given
 * provider.
 */
package com.privitec.app.provider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChartProvider_Factory implements Factory<ChartProvider> {
  private final Provider<ColorProvider> colorProvider;

  public ChartProvider_Factory(Provider<ColorProvider> colorProvider) {
    this.colorProvider = colorProvider;
  }

  @Override
  public ChartProvider get() {
    return newInstance(colorProvider.get());
  }

  public static ChartProvider_Factory create(Provider<ColorProvider> colorProvider) {
    return new ChartProvider_Factory(colorProvider);
  }

  public static ChartProvider newInstance(ColorProvider colorProvider) {
    return new ChartProvider(colorProvider);
  }
}
