/*
 * Assigns the two @Inject fields of DialogTradeEdit from Dagger providers, taking one instance
 * from each per injectMembers call and writing the package-private fields through static setters.
 */
package com.privitec.core.trading;

import com.privitec.data.user.UserRepository;
import com.privitec.domain.rates.RatesInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DialogTradeEdit_MembersInjector implements MembersInjector<DialogTradeEdit> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<RatesInteractor> ratesInteractorProvider;

  public DialogTradeEdit_MembersInjector(Provider<UserRepository> userRepositoryProvider,
      Provider<RatesInteractor> ratesInteractorProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.ratesInteractorProvider = ratesInteractorProvider;
  }

  public static MembersInjector<DialogTradeEdit> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<RatesInteractor> ratesInteractorProvider) {
    return new DialogTradeEdit_MembersInjector(userRepositoryProvider, ratesInteractorProvider);
  }

  @Override
  public void injectMembers(DialogTradeEdit instance) {
    // The user repository is set before the rates interactor; DialogTradeEdit checks only the
    // former before subscribing.
    injectUserRepository(instance, userRepositoryProvider.get());
    injectRatesInteractor(instance, ratesInteractorProvider.get());
  }

  public static void injectUserRepository(DialogTradeEdit instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  /**
   * Writes the field DialogTradeEdit reads when it switches from the user stream to the rates
   * stream.
   */
  public static void injectRatesInteractor(DialogTradeEdit instance,
      RatesInteractor ratesInteractor) {
    instance.ratesInteractor = ratesInteractor;
  }
}
