/*
 * Supplies AuthApi through Dagger. get() resolves the OkHttpClient Provider only at call time and
 * hands the client to the static authApi(). That method delegates to ApiModule.authApi() and
 * throws NullPointerException if the module returns null. create() returns a new factory bound to
 * the given Provider.
 */
package com.privitec.app.net;

import com.privitec.net.AuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_AuthApiFactory implements Factory<AuthApi> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApiModule_AuthApiFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public AuthApi get() {
    return authApi(okHttpClientProvider.get());
  }

  public static ApiModule_AuthApiFactory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new ApiModule_AuthApiFactory(okHttpClientProvider);
  }

  public static AuthApi authApi(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(ApiModule.authApi(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
