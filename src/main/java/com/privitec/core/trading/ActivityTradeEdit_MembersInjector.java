/*
 * Assigns the three @Inject fields of ActivityTradeEdit from Dagger providers. injectMembers asks
 * each provider for one instance per call, in the order user repository, rates, trading, and hands
 * each to a static setter that writes the package-private field directly. create is a factory
 * equivalent to the constructor.
 */
package com.privitec.core.trading;

import com.privitec.data.user.UserRepository;
import com.privitec.domain.rates.RatesInteractor;
import com.privitec.domain.trading.TradingInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityTradeEdit_MembersInjector implements MembersInjector<ActivityTradeEdit> {
  /**
   * Providers are held, not instances, so each injectMembers call gets a fresh get.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<RatesInteractor> ratesRepositoryProvider;

  private final Provider<TradingInteractor> tradingInteractorProvider;

  public ActivityTradeEdit_MembersInjector(Provider<UserRepository> userRepositoryProvider,
      Provider<RatesInteractor> ratesRepositoryProvider,
      Provider<TradingInteractor> tradingInteractorProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.ratesRepositoryProvider = ratesRepositoryProvider;
    this.tradingInteractorProvider = tradingInteractorProvider;
  }

  public static MembersInjector<ActivityTradeEdit> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<RatesInteractor> ratesRepositoryProvider,
      Provider<TradingInteractor> tradingInteractorProvider) {
    return new ActivityTradeEdit_MembersInjector(userRepositoryProvider, ratesRepositoryProvider, tradingInteractorProvider);
  }

  @Override
  public void injectMembers(ActivityTradeEdit instance) {
    // Order matters only if providers have side effects; each field is set exactly once per call.
    injectUserRepository(instance, userRepositoryProvider.get());
    injectRatesRepository(instance, ratesRepositoryProvider.get());
    injectTradingInteractor(instance, tradingInteractorProvider.get());
  }

  /**
   * The static setters let other injection code set a single field without a full injectMembers
   * pass.
   */
  public static void injectUserRepository(ActivityTradeEdit instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectRatesRepository(ActivityTradeEdit instance,
      RatesInteractor ratesRepository) {
    instance.ratesRepository = ratesRepository;
  }

  public static void injectTradingInteractor(ActivityTradeEdit instance,
      TradingInteractor tradingInteractor) {
    instance.tradingInteractor = tradingInteractor;
  }
}
