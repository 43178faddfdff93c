/*
 * Supplies PriviTecApi by resolving Moshi, the shared OkHttpClient and the Authenticator from
 * their Providers on every get() call. The static priviTecApi() passes them to
 * ApiModule.priviTecApi(), which derives a client with the ApiAuthenticator. A null result fails
 * with a NullPointerException. The static method can also be called directly with ready-made
 * arguments, bypassing the Providers.
 */
package com.privitec.app.net;

import com.squareup.moshi.Moshi;
import com.privitec.net.auth.Authenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_PriviTecApiFactory implements Factory<PriviTecApi> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Authenticator> authenticatorProvider;

  public ApiModule_PriviTecApiFactory(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Authenticator> authenticatorProvider) {
    this.moshiProvider = moshiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public PriviTecApi get() {
    // Resolution follows argument order: Moshi, then the client, then the Authenticator. The
    // Authenticator's own dependencies include AuthApi, which needs the same client again.
    return priviTecApi(moshiProvider.get(), okHttpClientProvider.get(), authenticatorProvider.get());
  }

  public static ApiModule_PriviTecApiFactory create(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Authenticator> authenticatorProvider) {
    return new ApiModule_PriviTecApiFactory(moshiProvider, okHttpClientProvider, authenticatorProvider);
  }

  public static PriviTecApi priviTecApi(Moshi moshi, OkHttpClient okHttpClient,
      Authenticator authenticator) {
    return Preconditions.checkNotNull(ApiModule.priviTecApi(moshi, okHttpClient, authenticator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
