/*
 * Assigns ActivityTradeOpen's two @Inject fields from Dagger providers. Because the fields are
 * package-private, it must live in the activity's package.
 */
package com.privitec.core.trading.open;

import com.privitec.data.user.UserRepository;
import com.privitec.domain.rates.RatesInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityTradeOpen_MembersInjector implements MembersInjector<ActivityTradeOpen> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<RatesInteractor> ratesInteractorProvider;

  public ActivityTradeOpen_MembersInjector(
      Provider<UserRepository> userRepositoryProvider,
      Provider<RatesInteractor> ratesInteractorProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.ratesInteractorProvider = ratesInteractorProvider;
  }

  public static MembersInjector<ActivityTradeOpen> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<RatesInteractor> ratesInteractorProvider) {
    // The factory only stores the providers; no value is fetched until injectMembers runs.
    return new ActivityTradeOpen_MembersInjector(userRepositoryProvider, ratesInteractorProvider);
  }

  @Override
  public void injectMembers(ActivityTradeOpen instance) {
    // Each call takes one value from each provider. Whether the value is new or shared depends on
    // how the provider is bound.
    injectUserRepository(instance, userRepositoryProvider.get());
    injectRatesInteractor(instance, ratesInteractorProvider.get());
  }

  /**
   * The static setters let a component assign one field directly without building an injector.
   */
  public static void injectUserRepository(ActivityTradeOpen instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectRatesInteractor(ActivityTradeOpen instance,
      RatesInteractor ratesInteractor) {
    instance.ratesInteractor = ratesInteractor;
  }
}
