/*
 * Fills the two injected fields of a DialogTradeOpen from providers. The constructor or create
 * stores the providers. Each injectMembers call then takes one instance from each provider and
 * writes it straight into the package-visible fields userRepository and ratesInteractor, so those
 * fields cannot be made private.
 */
package com.privitec.core.trading.open;

import com.privitec.data.user.UserRepository;
import com.privitec.domain.rates.RatesInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DialogTradeOpen_MembersInjector implements MembersInjector<DialogTradeOpen> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<RatesInteractor> ratesInteractorProvider;

  public DialogTradeOpen_MembersInjector(Provider<UserRepository> userRepositoryProvider,
      Provider<RatesInteractor> ratesInteractorProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.ratesInteractorProvider = ratesInteractorProvider;
  }

  public static MembersInjector<DialogTradeOpen> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<RatesInteractor> ratesInteractorProvider) {
    return new DialogTradeOpen_MembersInjector(userRepositoryProvider, ratesInteractorProvider);
  }

  @Override
  public void injectMembers(DialogTradeOpen instance) {
    // The providers are queried on every call, so whether a fresh instance arrives depends on each
    // provider.
    injectUserRepository(instance, userRepositoryProvider.get());
    injectRatesInteractor(instance, ratesInteractorProvider.get());
  }

  public static void injectUserRepository(DialogTradeOpen instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectRatesInteractor(DialogTradeOpen instance,
      RatesInteractor ratesInteractor) {
    instance.ratesInteractor = ratesInteractor;
  }
}
