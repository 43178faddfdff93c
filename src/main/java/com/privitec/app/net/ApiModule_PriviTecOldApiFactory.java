/*
 * Supplies PriviTecOldApi. get() reads Moshi and the shared OkHttpClient from their Providers and
 * hands them to the static priviTecOldApi(). That method calls ApiModule.priviTecOldApi() and
 * throws NullPointerException if the module yields null. create() wraps the given Providers in a
 * new factory.
 */
package com.privitec.app.net;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_PriviTecOldApiFactory implements Factory<PriviTecOldApi> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApiModule_PriviTecOldApiFactory(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.moshiProvider = moshiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public PriviTecOldApi get() {
    // Moshi is resolved before the client, matching the module method's parameter order.
    return priviTecOldApi(moshiProvider.get(), okHttpClientProvider.get());
  }

  public static ApiModule_PriviTecOldApiFactory create(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ApiModule_PriviTecOldApiFactory(moshiProvider, okHttpClientProvider);
  }

  public static PriviTecOldApi priviTecOldApi(Moshi moshi, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(ApiModule.priviTecOldApi(moshi, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
