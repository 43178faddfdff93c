/*
 * Supplies ProvidersRepository to Dagger by calling UserModule.Companion.providersRepository with
 * an Api, an Authenticator and an AppConfig. Each get() pulls all three from their providers in
 * that order before the call, so if any provider throws, no repository is built. create and the
 * constructor both just keep the three providers.
 */
package com.privitec.app.di;

import com.privitec.app.AppConfig;
import com.privitec.data.providers.ProvidersRepository;
import com.privitec.net.Api;
import com.privitec.net.auth.Authenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for ProvidersRepository. Nothing here caches the result.
 */
public final class UserModule_Companion_ProvidersRepositoryFactory implements Factory<ProvidersRepository> {
  /**
   * Providers are held rather than their values, so nothing is resolved when the factory is made.
   */
  private final Provider<Api> apiProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<AppConfig> appConfigProvider;

  public UserModule_Companion_ProvidersRepositoryFactory(Provider<Api> apiProvider,
      Provider<Authenticator> authenticatorProvider, Provider<AppConfig> appConfigProvider) {
    this.apiProvider = apiProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public ProvidersRepository get() {
    return providersRepository(apiProvider.get(), authenticatorProvider.get(), appConfigProvider.get());
  }

  public static UserModule_Companion_ProvidersRepositoryFactory create(Provider<Api> apiProvider,
      Provider<Authenticator> authenticatorProvider, Provider<AppConfig> appConfigProvider) {
    return new UserModule_Companion_ProvidersRepositoryFactory(apiProvider, authenticatorProvider, appConfigProvider);
  }

  public static ProvidersRepository providersRepository(Api api, Authenticator authenticator,
      AppConfig appConfig) {
    // A null from the module method throws NullPointerException with this message.
    return Preconditions.checkNotNull(UserModule.Companion.providersRepository(api, authenticator, appConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
