/*
 * Dagger factory for StringProvider, the only factory here with two dependencies. get() resolves
 * the Context and then AppConfig, and passes both to ZuluApplicationModule.stringProvider.
 */
package com.privitec.app;

import android.content.Context;

import com.privitec.app.provider.StringProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ZuluApplicationModule_StringProviderFactory implements Factory<StringProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<AppConfig> appConfigProvider;

  public ZuluApplicationModule_StringProviderFactory(Provider<Context> contextProvider,
      Provider<AppConfig> appConfigProvider) {
    this.contextProvider = contextProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public StringProvider get() {
    // Arguments are evaluated left to right, so the Context provider is always queried before the
    // AppConfig provider; both are resolved again on every call.
    return stringProvider(contextProvider.get(), appConfigProvider.get());
  }

  public static ZuluApplicationModule_StringProviderFactory create(
      Provider<Context> contextProvider, Provider<AppConfig> appConfigProvider) {
    return new ZuluApplicationModule_StringProviderFactory(contextProvider, appConfigProvider);
  }

  public static StringProvider stringProvider(Context context, AppConfig appConfig) {
    // A null StringProvider is rejected with NullPointerException.
    return Preconditions.checkNotNull(ZuluApplicationModule.stringProvider(context, appConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
