/*
 * Supplies the broker-facing PriviTecOldApiAAAfx. get() resolves Moshi and the shared OkHttpClient
 * from their Providers and passes both to the static priviTecOldApiAAAfx(). That method calls the
 * matching ApiModule method and rejects a null result with NullPointerException. No Authenticator
 * is involved, unlike the v2 API factories.
 */
package com.privitec.app.net;

import com.squareup.moshi.Moshi;
import com.privitec.app.feature.fund.data.entity.PriviTecOldApiAAAfx;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_PriviTecOldApiAAAfxFactory implements Factory<PriviTecOldApiAAAfx> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApiModule_PriviTecOldApiAAAfxFactory(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.moshiProvider = moshiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public PriviTecOldApiAAAfx get() {
    // Both Providers are read on each call, so the factory itself always builds a new Retrofit
    // service.
    return priviTecOldApiAAAfx(moshiProvider.get(), okHttpClientProvider.get());
  }

  public static ApiModule_PriviTecOldApiAAAfxFactory create(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ApiModule_PriviTecOldApiAAAfxFactory(moshiProvider, okHttpClientProvider);
  }

  public static PriviTecOldApiAAAfx priviTecOldApiAAAfx(Moshi moshi, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(ApiModule.priviTecOldApiAAAfx(moshi, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
