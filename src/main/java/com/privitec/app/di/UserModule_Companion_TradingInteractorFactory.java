/*
 * Supplies TradingInteractor instances for injection by resolving five dependencies on each get()
 * and passing them to UserModule.Companion.tradingInteractor. Besides the user, trading and
 * follower repositories and the app config, one input is itself an interactor, RatesInteractor.
 * Resolving this factory therefore also resolves whatever that interactor needs. The static
 * create() builds the factory from providers, and the static tradingInteractor() takes ready
 * instances. get() is a thin wrapper around the latter.
 */
package com.privitec.app.di;

import com.privitec.app.AppConfig;
import com.privitec.data.follower.FollowerRepository;
import com.privitec.data.trading.TradingRepository;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.rates.RatesInteractor;
import com.privitec.domain.trading.TradingInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for TradingInteractor. Nothing here caches the result.
 */
public final class UserModule_Companion_TradingInteractorFactory implements Factory<TradingInteractor> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<TradingRepository> tradingRepositoryProvider;

  private final Provider<FollowerRepository> followerRepositoryProvider;

  private final Provider<RatesInteractor> ratesInteractorProvider;

  private final Provider<AppConfig> appConfigProvider;

  public UserModule_Companion_TradingInteractorFactory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<TradingRepository> tradingRepositoryProvider,
      Provider<FollowerRepository> followerRepositoryProvider,
      Provider<RatesInteractor> ratesInteractorProvider, Provider<AppConfig> appConfigProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.tradingRepositoryProvider = tradingRepositoryProvider;
    this.followerRepositoryProvider = followerRepositoryProvider;
    this.ratesInteractorProvider = ratesInteractorProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public TradingInteractor get() {
    // Each call asks all five providers again, in parameter order. Whether they return the same
    // objects depends on how each provider is bound.
    return tradingInteractor(userRepositoryProvider.get(), tradingRepositoryProvider.get(), followerRepositoryProvider.get(), ratesInteractorProvider.get(), appConfigProvider.get());
  }

  public static UserModule_Companion_TradingInteractorFactory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<TradingRepository> tradingRepositoryProvider,
      Provider<FollowerRepository> followerRepositoryProvider,
      Provider<RatesInteractor> ratesInteractorProvider, Provider<AppConfig> appConfigProvider) {
    return new UserModule_Companion_TradingInteractorFactory(userRepositoryProvider, tradingRepositoryProvider, followerRepositoryProvider, ratesInteractorProvider, appConfigProvider);
  }

  public static TradingInteractor tradingInteractor(UserRepository userRepository,
      TradingRepository tradingRepository, FollowerRepository followerRepository,
      RatesInteractor ratesInteractor, AppConfig appConfig) {
    // The module method's result is checked for null here. A null therefore fails at creation time
    // with a NullPointerException rather than later at first use.
    return Preconditions.checkNotNull(UserModule.Companion.tradingInteractor(userRepository, tradingRepository, followerRepository, ratesInteractor, appConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
