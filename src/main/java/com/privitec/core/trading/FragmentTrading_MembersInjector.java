/*
 * Fills FragmentTrading's package-visible tradingInteractor field. injectMembers asks the held
 * Provider for a value on each call and passes it to the static injectTradingInteractor, which
 * assigns the given value directly. That static method can also be used without an injector
 * instance.
 */
package com.privitec.core.trading;

import com.privitec.domain.trading.TradingInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentTrading_MembersInjector implements MembersInjector<FragmentTrading> {
  private final Provider<TradingInteractor> tradingInteractorProvider;

  public FragmentTrading_MembersInjector(Provider<TradingInteractor> tradingInteractorProvider) {
    this.tradingInteractorProvider = tradingInteractorProvider;
  }

  public static MembersInjector<FragmentTrading> create(
      Provider<TradingInteractor> tradingInteractorProvider) {
    return new FragmentTrading_MembersInjector(tradingInteractorProvider);
  }

  @Override
  public void injectMembers(FragmentTrading instance) {
    injectTradingInteractor(instance, tradingInteractorProvider.get());
  }

  public static void injectTradingInteractor(
      FragmentTrading instance, TradingInteractor tradingInteractor) {
    instance.tradingInteractor = tradingInteractor;
  }
}
