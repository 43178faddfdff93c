/*
 * Writes a RatesInteractor into FragmentTrade's package-visible field. create and the constructor
 * store the provider, and each injectMembers call asks it for an instance and assigns it through
 * injectRatesInteractor.
 */
package com.privitec.core.trading.open;

import com.privitec.domain.rates.RatesInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentTrade_MembersInjector implements MembersInjector<FragmentTrade> {
  private final Provider<RatesInteractor> ratesInteractorProvider;

  public FragmentTrade_MembersInjector(Provider<RatesInteractor> ratesInteractorProvider) {
    this.ratesInteractorProvider = ratesInteractorProvider;
  }

  public static MembersInjector<FragmentTrade> create(
      Provider<RatesInteractor> ratesInteractorProvider) {
    return new FragmentTrade_MembersInjector(ratesInteractorProvider);
  }

  @Override
  public void injectMembers(FragmentTrade instance) {
    // The provider is asked on every call, and nothing is cached here.
    injectRatesInteractor(instance, ratesInteractorProvider.get());
  }

  public static void injectRatesInteractor(FragmentTrade instance,
      RatesInteractor ratesInteractor) {
    instance.ratesInteractor = ratesInteractor;
  }
}
