/*
 * Supplies RatesInteractor through UserModule.Companion.ratesInteractor, fed a UserRepository, a
 * RatesRepository and a UtilsRepository. On every call, get() draws one of each from its provider,
 * left to right. The static ratesInteractor makes the same call for callers that already hold all
 * three.
 */
package com.privitec.app.di;

import com.privitec.data.rates.RatesRepository;
import com.privitec.data.user.UserRepository;
import com.privitec.data.utils.UtilsRepository;
import com.privitec.domain.rates.RatesInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for RatesInteractor. Nothing here caches the result.
 */
public final class UserModule_Companion_RatesInteractorFactory implements Factory<RatesInteractor> {
  /**
   * Only providers are kept, so building the factory resolves none of the repositories; they are
   * first needed at get().
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<RatesRepository> ratesRepositoryProvider;

  private final Provider<UtilsRepository> utilsRepositoryProvider;

  public UserModule_Companion_RatesInteractorFactory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<RatesRepository> ratesRepositoryProvider,
      Provider<UtilsRepository> utilsRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.ratesRepositoryProvider = ratesRepositoryProvider;
    this.utilsRepositoryProvider = utilsRepositoryProvider;
  }

  @Override
  public RatesInteractor get() {
    // If one provider throws, the later ones are not asked and no interactor is made.
    return ratesInteractor(userRepositoryProvider.get(), ratesRepositoryProvider.get(), utilsRepositoryProvider.get());
  }

  public static UserModule_Companion_RatesInteractorFactory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<RatesRepository> ratesRepositoryProvider,
      Provider<UtilsRepository> utilsRepositoryProvider) {
    return new UserModule_Companion_RatesInteractorFactory(userRepositoryProvider, ratesRepositoryProvider, utilsRepositoryProvider);
  }

  public static RatesInteractor ratesInteractor(UserRepository userRepository,
      RatesRepository ratesRepository, UtilsRepository utilsRepository) {
    // A null result fails here with NullPointerException carrying this message, so callers never
    // receive null.
    return Preconditions.checkNotNull(UserModule.Companion.ratesInteractor(userRepository, ratesRepository, utilsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
