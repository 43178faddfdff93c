/*
 * Supplies UserRepository instances for injection. Each get() resolves the Api, the Authenticator
 * and the AppConfig and passes them to UserModule.Companion.usersRepository. The static create()
 * builds the factory from providers. The static usersRepository() builds the repository from
 * instances and rejects a null result with a NullPointerException.
 */
package com.privitec.app.di;

import com.privitec.app.AppConfig;
import com.privitec.data.user.UserRepository;
import com.privitec.net.Api;
import com.privitec.net.auth.Authenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for UserRepository. Nothing here caches the result.
 */
public final class UserModule_Companion_UsersRepositoryFactory implements Factory<UserRepository> {
  private final Provider<Api> apiProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<AppConfig> appConfigProvider;

  public UserModule_Companion_UsersRepositoryFactory(Provider<Api> apiProvider,
      Provider<Authenticator> authenticatorProvider, Provider<AppConfig> appConfigProvider) {
    this.apiProvider = apiProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public UserRepository get() {
    // The same static method serves both paths, so a change to the module method's parameters
    // affects get() and direct callers alike.
    return usersRepository(apiProvider.get(), authenticatorProvider.get(), appConfigProvider.get());
  }

  public static UserModule_Companion_UsersRepositoryFactory create(Provider<Api> apiProvider,
      Provider<Authenticator> authenticatorProvider, Provider<AppConfig> appConfigProvider) {
    return new UserModule_Companion_UsersRepositoryFactory(apiProvider, authenticatorProvider, appConfigProvider);
  }

  public static UserRepository usersRepository(Api api, Authenticator authenticator,
      AppConfig appConfig) {
    return Preconditions.checkNotNull(UserModule.Companion.usersRepository(api, authenticator, appConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
