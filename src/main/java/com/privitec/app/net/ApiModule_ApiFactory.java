/*
 * Adapts ApiModule.api() to Dagger's Factory. get() takes an OkHttpClient and an Authenticator
 * from their Providers on each call and passes them to the static api(), which calls the module
 * and turns a null result into a NullPointerException with the shown message. get() builds a new
 * Api every time, so any single-instance scoping has to come from whatever wraps this factory.
 */
package com.privitec.app.net;

import com.privitec.net.Api;
import com.privitec.net.auth.Authenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ApiFactory implements Factory<Api> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Authenticator> authenticatorProvider;

  public ApiModule_ApiFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Authenticator> authenticatorProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public Api get() {
    // The client is resolved before the Authenticator, matching the parameter order of
    // ApiModule.api().
    return api(okHttpClientProvider.get(), authenticatorProvider.get());
  }

  public static ApiModule_ApiFactory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Authenticator> authenticatorProvider) {
    return new ApiModule_ApiFactory(okHttpClientProvider, authenticatorProvider);
  }

  public static Api api(OkHttpClient okHttpClient, Authenticator authenticator) {
    return Preconditions.checkNotNull(ApiModule.api(okHttpClient, authenticator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
