/*
 * Feeds AppConfig from its Provider into ApiModule.okHttpClient() each time get() runs, and throws
 * NullPointerException if the module returns null. An IllegalStateException from the trust-manager
 * check in that module method passes straight through here.
 */
package com.privitec.app.net;

import com.privitec.app.AppConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_OkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<AppConfig> appConfigProvider;

  public ApiModule_OkHttpClientFactory(Provider<AppConfig> appConfigProvider) {
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public OkHttpClient get() {
    return okHttpClient(appConfigProvider.get());
  }

  /**
   * A new factory is created per Provider, unlike the dependency-free factories that share a
   * holder instance.
   */
  public static ApiModule_OkHttpClientFactory create(Provider<AppConfig> appConfigProvider) {
    return new ApiModule_OkHttpClientFactory(appConfigProvider);
  }

  public static OkHttpClient okHttpClient(AppConfig appConfig) {
    return Preconditions.checkNotNull(ApiModule.okHttpClient(appConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
