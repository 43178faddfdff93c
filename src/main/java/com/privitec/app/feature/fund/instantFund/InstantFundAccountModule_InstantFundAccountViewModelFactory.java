/*
 * Supplies InstantFundAccountViewModel objects by delegating to the static
 * instantFundAccountViewModel method on InstantFundAccountModule. Six providers are stored at
 * construction, and each get() reads all six in the constructor's parameter order and passes the
 * values to the static helper. The helper rejects a null result from the module, so get() either
 * returns a non-null view model or throws.
 */
package com.privitec.app.feature.fund.instantFund;

import com.privitec.app.feature.fund.data.entity.FundOptionsDataRepository;
import com.privitec.app.provider.StringProvider;
import com.privitec.controller.UserController;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.fund.FundAccountInteractor;
import com.privitec.domain.system.SystemInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() builds a new InstantFundAccountViewModel through InstantFundAccountModule.
 */
public final class InstantFundAccountModule_InstantFundAccountViewModelFactory implements Factory<InstantFundAccountViewModel> {
  private final Provider<FundOptionsDataRepository> fundOptionsDataRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<FundAccountInteractor> fundAccountInteractorProvider;

  private final Provider<SystemInteractor> systemInteractorProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<UserController> userControllerProvider;

  public InstantFundAccountModule_InstantFundAccountViewModelFactory(
      Provider<FundOptionsDataRepository> fundOptionsDataRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<FundAccountInteractor> fundAccountInteractorProvider,
      Provider<SystemInteractor> systemInteractorProvider, Provider<StringProvider> stringProvider,
      Provider<UserController> userControllerProvider) {
    // The six providers are kept as given, and none of them is called here.
    this.fundOptionsDataRepositoryProvider = fundOptionsDataRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.fundAccountInteractorProvider = fundAccountInteractorProvider;
    this.systemInteractorProvider = systemInteractorProvider;
    this.stringProvider = stringProvider;
    this.userControllerProvider = userControllerProvider;
  }

  @Override
  public InstantFundAccountViewModel get() {
    // All six providers are read on every call before the module method runs, so a provider that
    // throws stops the call before any view model is built.
    return instantFundAccountViewModel(fundOptionsDataRepositoryProvider.get(), userRepositoryProvider.get(), fundAccountInteractorProvider.get(), systemInteractorProvider.get(), stringProvider.get(), userControllerProvider.get());
  }

  public static InstantFundAccountModule_InstantFundAccountViewModelFactory create(
      Provider<FundOptionsDataRepository> fundOptionsDataRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<FundAccountInteractor> fundAccountInteractorProvider,
      Provider<SystemInteractor> systemInteractorProvider, Provider<StringProvider> stringProvider,
      Provider<UserController> userControllerProvider) {
    // This static entry point only wraps the providers, and nothing is read from them until get()
    // runs.
    return new InstantFundAccountModule_InstantFundAccountViewModelFactory(fundOptionsDataRepositoryProvider, userRepositoryProvider, fundAccountInteractorProvider, systemInteractorProvider, stringProvider, userControllerProvider);
  }

  public static InstantFundAccountViewModel instantFundAccountViewModel(
      FundOptionsDataRepository fundOptionsDataRepository, UserRepository userRepository,
      FundAccountInteractor fundAccountInteractor, SystemInteractor systemInteractor,
      StringProvider stringProvider, UserController userController) {
    // If the module method returns null, checkNotNull throws a NullPointerException carrying this
    // message instead of passing the null on. Otherwise the module's result is returned as is.
    // Callers that already hold the six dependencies can use this method directly and skip the
    // providers.
    return Preconditions.checkNotNull(InstantFundAccountModule.instantFundAccountViewModel(fundOptionsDataRepository, userRepository, fundAccountInteractor, systemInteractor, stringProvider, userController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
