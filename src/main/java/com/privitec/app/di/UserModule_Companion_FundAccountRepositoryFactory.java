/*
 * Supplies a FundAccountRepository by resolving the Api and the Authenticator on each get and
 * passing them to UserModule.Companion.fundAccountRepository.
 */
package com.privitec.app.di;

import com.privitec.data.fundAccount.FundAccountRepository;
import com.privitec.net.Api;
import com.privitec.net.auth.Authenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_Companion_FundAccountRepositoryFactory implements Factory<FundAccountRepository> {
  private final Provider<Api> apiProvider;

  private final Provider<Authenticator> authenticatorProvider;

  public UserModule_Companion_FundAccountRepositoryFactory(Provider<Api> apiProvider,
      Provider<Authenticator> authenticatorProvider) {
    this.apiProvider = apiProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public FundAccountRepository get() {
    // Nothing is cached here, so every get calls the module method again.
    return fundAccountRepository(apiProvider.get(), authenticatorProvider.get());
  }

  /**
   * Static shorthand for the constructor, taking the same providers in the same order.
   */
  public static UserModule_Companion_FundAccountRepositoryFactory create(
      Provider<Api> apiProvider, Provider<Authenticator> authenticatorProvider) {
    return new UserModule_Companion_FundAccountRepositoryFactory(apiProvider, authenticatorProvider);
  }

  /**
   * Usable without a factory instance; throws NullPointerException with the message below if the
   * module method returns null.
   */
  public static FundAccountRepository fundAccountRepository(Api api, Authenticator authenticator) {
    return Preconditions.checkNotNull(UserModule.Companion.fundAccountRepository(api, authenticator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
