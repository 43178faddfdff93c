/*
 * Supplies a FundAccountInteractor by calling the static FundAccountModule.fundAccountInteractor
 * with six dependencies drawn from stored Providers. get() reads them in declaration order, user
 * controller first and app config last, and the static wrapper rejects a null result. Nothing is
 * cached, so each get() runs the module method anew.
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
 * Uses the same Providers and argument order as
 * FundAccountModule_Companion_FundAccountInteractorFactory; only the target of the module call
 * differs.
 */
public final class FundAccountModule_FundAccountInteractorFactory implements Factory<FundAccountInteractor> {
  private final Provider<UserController> userControllerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<FlavorAuthorizedRepository> flavorRepositoryProvider;

  private final Provider<FundAccountRepository> fundAccountRepositoryProvider;

  private final Provider<FundController> fundControllerProvider;

  private final Provider<AppConfig> appConfigProvider;

  /**
   * Stores the Providers without reading them, so a missing or failing dependency shows up only on
   * the first get().
   */
  public FundAccountModule_FundAccountInteractorFactory(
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
    // A Provider that throws here stops the call before the module method runs, and the later
    // Providers are not read.
    return fundAccountInteractor(userControllerProvider.get(), userRepositoryProvider.get(), flavorRepositoryProvider.get(), fundAccountRepositoryProvider.get(), fundControllerProvider.get(), appConfigProvider.get());
  }

  public static FundAccountModule_FundAccountInteractorFactory create(
      Provider<UserController> userControllerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<FlavorAuthorizedRepository> flavorRepositoryProvider,
      Provider<FundAccountRepository> fundAccountRepositoryProvider,
      Provider<FundController> fundControllerProvider, Provider<AppConfig> appConfigProvider) {
    return new FundAccountModule_FundAccountInteractorFactory(userControllerProvider, userRepositoryProvider, flavorRepositoryProvider, fundAccountRepositoryProvider, fundControllerProvider, appConfigProvider);
  }

  /**
   * Lets a caller holding the six values skip the Providers while still getting the null check.
   */
  public static FundAccountInteractor fundAccountInteractor(UserController userController,
      UserRepository userRepository, FlavorAuthorizedRepository flavorRepository,
      FundAccountRepository fundAccountRepository, FundController fundController,
      AppConfig appConfig) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message instead of passing null on.
    return Preconditions.checkNotNull(FundAccountModule.fundAccountInteractor(userController, userRepository, flavorRepository, fundAccountRepository, fundController, appConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
