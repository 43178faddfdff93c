/*
 * Gives CustomGlideModule its OkHttpClient for Dagger. The constructor or create keeps a provider,
 * and injectMembers fetches one client from it per call and hands it to the static setter. That
 * setter also serves callers that already hold a client.
 */
package com.privitec.app.di;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CustomGlideModule_MembersInjector implements MembersInjector<CustomGlideModule> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public CustomGlideModule_MembersInjector(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static MembersInjector<CustomGlideModule> create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new CustomGlideModule_MembersInjector(okHttpClientProvider);
  }

  @Override
  public void injectMembers(CustomGlideModule instance) {
    // A client is taken from the provider each time this runs, so repeated injection may replace
    // the stored client.
    injectOkHttpClient(instance, okHttpClientProvider.get());
  }

  /**
   * Assigns the field directly, so CustomGlideModule.okHttpClient must remain non-private and
   * non-final within com.privitec.app.di; a null client is stored unchecked.
   */
  public static void injectOkHttpClient(CustomGlideModule instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }
}
