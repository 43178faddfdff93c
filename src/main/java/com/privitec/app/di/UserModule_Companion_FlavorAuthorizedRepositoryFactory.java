/*
 * Supplies a FlavorAuthorizedRepository built from the Api and the Authenticator. get pulls both
 * providers on every call, and the static method delegates to UserModule.Companion and rejects a
 * null result.
 */
package com.privitec.app.di;

import com.privitec.data.flavorAuthorized.FlavorAuthorizedRepository;
import com.privitec.net.Api;
import com.privitec.net.auth.Authenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_Companion_FlavorAuthorizedRepositoryFactory implements Factory<FlavorAuthorizedRepository> {
  private final Provider<Api> apiProvider;

  private final Provider<Authenticator> authenticatorProvider;

  public UserModule_Companion_FlavorAuthorizedRepositoryFactory(Provider<Api> apiProvider,
      Provider<Authenticator> authenticatorProvider) {
    this.apiProvider = apiProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public FlavorAuthorizedRepository get() {
    // Calls the module method again on every get.
    return flavorAuthorizedRepository(apiProvider.get(), authenticatorProvider.get());
  }

  public static UserModule_Companion_FlavorAuthorizedRepositoryFactory create(
      Provider<Api> apiProvider, Provider<Authenticator> authenticatorProvider) {
    return new UserModule_Companion_FlavorAuthorizedRepositoryFactory(apiProvider, authenticatorProvider);
  }

  /**
   * Throws NullPointerException with the given message if the module method returns null; no
   * result is cached here.
   */
  public static FlavorAuthorizedRepository flavorAuthorizedRepository(Api api, Authenticator authenticator) {
    return Preconditions.checkNotNull(UserModule.Companion.flavorAuthorizedRepository(api, authenticator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
