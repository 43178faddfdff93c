/*
 * Dagger factory for ColorProvider: each get() takes a Context from the stored provider and passes
 * it to newInstance, which constructs a new ColorProvider; create just wraps the provider.
 */
package com.privitec.app.provider;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ColorProvider_Factory implements Factory<ColorProvider> {
  private final Provider<Context> contextProvider;

  public ColorProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ColorProvider get() {
    return newInstance(contextProvider.get());
  }

  public static ColorProvider_Factory create(Provider<Context> contextProvider) {
    return new ColorProvider_Factory(contextProvider);
  }

  public static ColorProvider newInstance(Context context) {
    return new ColorProvider(context);
  }
}
