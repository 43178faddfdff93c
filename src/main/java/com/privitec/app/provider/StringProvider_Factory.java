/*
 * Dagger factory for StringProvider that combines a Context and an AppConfig. Each get() fetches
 * one of each from its providers and hands them to newInstance, which constructs a new
 * StringProvider; create merely wraps the two providers.
 */
package com.privitec.app.provider;

import android.content.Context;

import com.privitec.app.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StringProvider_Factory implements Factory<StringProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<AppConfig> appConfigProvider;

  public StringProvider_Factory(Provider<Context> contextProvider,
      Provider<AppConfig> appConfigProvider) {
    this.contextProvider = contextProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public StringProvider get() {
    return newInstance(contextProvider.get(), appConfigProvider.get());
  }

  public static StringProvider_Factory create(Provider<Context> contextProvider,
      Provider<AppConfig> appConfigProvider) {
    return new StringProvider_Factory(contextProvider, appConfigProvider);
  }

  /**
   * Usable without any providers when both dependencies are already at hand.
   */
  public static StringProvider newInstance(Context context, AppConfig appConfig) {
    return new StringProvider(context, appConfig);
  }
}
