/*
 * Supplies UtilsRepository instances for injection. Each get() resolves the Api and the
 * Authenticator and passes them to UserModule.Companion.utilsRepository. The static create()
 * builds the factory from the two providers, and utilsRepository() can be called with instances
 * directly.
 */
package com.privitec.app.di;

import com.privitec.data.utils.UtilsRepository;
import com.privitec.net.Api;
import com.privitec.net.auth.Authenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for UtilsRepository. Nothing here caches the result.
 */
public final class UserModule_Companion_UtilsRepositoryFactory implements Factory<UtilsRepository> {
  private final Provider<Api> apiProvider;

  private final Provider<Authenticator> authenticatorProvider;

  public UserModule_Companion_UtilsRepositoryFactory(Provider<Api> apiProvider,
      Provider<Authenticator> authenticatorProvider) {
    this.apiProvider = apiProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public UtilsRepository get() {
    return utilsRepository(apiProvider.get(), authenticatorProvider.get());
  }

  public static UserModule_Companion_UtilsRepositoryFactory create(Provider<Api> apiProvider,
      Provider<Authenticator> authenticatorProvider) {
    return new UserModule_Companion_UtilsRepositoryFactory(apiProvider, authenticatorProvider);
  }

  public static UtilsRepository utilsRepository(Api api, Authenticator authenticator) {
    // If the module method returns null, this throws NullPointerException with the message below,
    // so callers never receive a null repository.
    return Preconditions.checkNotNull(UserModule.Companion.utilsRepository(api, authenticator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
