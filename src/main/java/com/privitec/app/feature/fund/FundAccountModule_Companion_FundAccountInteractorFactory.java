/*
 * Supplies a FundAccountInteractor by delegating to fundAccountInteractor on
 * FundAccountModule.Companion. get() reads six Providers and passes their values in order, from
 * user controller through app config. The static fundAccountInteractor wrapper then rejects a null
 * result. No instance is cached here, so every get() calls the module method again.
 */
package com.privitec.app.feature.fund;

import com.privitec.app.AppConfig;
import com.privitec.controller.FundController;
import com.privitec.controller.UserController;
import com.privitec.data.flavorAuthorized.FlavorAuthorizedRepository;
import com.privitec.data.fundAccount.FundAccountRepository;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.fund.FundAccountInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Differs from FundAccountModule_FundAccountInteractorFactory only in calling the method through
 * FundAccountModule.Companion rather than on FundAccountModule itself.
 */
public final class FundAccountModule_Companion_FundAccountInteractorFactory implements Factory<FundAccountInteractor> {
  private final Provider<UserController> userControllerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<FlavorAuthorizedRepository> flavorRepositoryProvider;

  private final Provider<FundAccountRepository> fundAccountRepositoryProvider;

  private final Provider<FundController> fundControllerProvider;

  private final Provider<AppConfig> appConfigProvider;

  /**
   * Only stores the six Providers; none is read until get().
   */
  public FundAccountModule_Companion_FundAccountInteractorFactory(
      Provider<UserController> userControllerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<FlavorAuthorizedRepository> flavorRepositoryProvider,
      Provider<FundAccountRepository> fundAccountRepositoryProvider,
      Provider<FundController> fundControllerProvider, Provider<AppConfig> appConfigProvider) {
    this.userControllerProvider = userControllerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.flavorRepositoryProvider = flavorRepositoryProvider;
    this.fundAccountRepositoryProvider = fundAccountRepositoryProvider;
    this.fundControllerProvider = fundControllerProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public FundAccountInteractor get() {
    // Providers are read left to right before the module is called, so a Provider that throws
    // stops the call before any interactor is built.
    return fundAccountInteractor(userControllerProvider.get(), userRepositoryProvider.get(), flavorRepositoryProvider.get(), fundAccountRepositoryProvider.get(), fundControllerProvider.get(), appConfigProvider.get());
  }

  public static FundAccountModule_Companion_FundAccountInteractorFactory create(
      Provider<UserController> userControllerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<FlavorAuthorizedRepository> flavorRepositoryProvider,
      Provider<FundAccountRepository> fundAccountRepositoryProvider,
      Provider<FundController> fundControllerProvider, Provider<AppConfig> appConfigProvider) {
    return new FundAccountModule_Companion_FundAccountInteractorFactory(userControllerProvider, userRepositoryProvider, flavorRepositoryProvider, fundAccountRepositoryProvider, fundControllerProvider, appConfigProvider);
  }

  /**
   * Usable without Providers when the six values are already at hand, and it is also where this
   * factory's null check happens.
   */
  public static FundAccountInteractor fundAccountInteractor(UserController userController,
      UserRepository userRepository, FlavorAuthorizedRepository flavorRepository,
      FundAccountRepository fundAccountRepository, FundController fundController,
      AppConfig appConfig) {
    // If the module method returns null, checkNotNull throws a NullPointerException carrying the
    // message below, so callers of get() never receive null.
    return Preconditions.checkNotNull(FundAccountModule.Companion.fundAccountInteractor(userController, userRepository, flavorRepository, fundAccountRepository, fundController, appConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
