/*
 * Writes two interactor fields into a FragmentThiPositions from providers. The constructor or
 * create keeps one provider per field. injectMembers asks each provider for a value and passes it
 * to the static setter for that field. The setters assign the fields directly, which requires
 * those fields to be visible within the package. FragmentThiPositions needs the trading field set
 * before onStart.
 */
package com.privitec.core.thi;

import com.privitec.domain.settings.SettingsInteractor;
import com.privitec.domain.trading.TradingInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentThiPositions_MembersInjector implements MembersInjector<FragmentThiPositions> {
  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<TradingInteractor> tradingInteractorProvider;

  public FragmentThiPositions_MembersInjector(Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<TradingInteractor> tradingInteractorProvider) {
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.tradingInteractorProvider = tradingInteractorProvider;
  }

  public static MembersInjector<FragmentThiPositions> create(
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<TradingInteractor> tradingInteractorProvider) {
    return new FragmentThiPositions_MembersInjector(settingsInteractorProvider, tradingInteractorProvider);
  }

  @Override
  public void injectMembers(FragmentThiPositions instance) {
    // Settings is set first, then trading. A value is taken from each provider on every
    // injectMembers call.
    injectSettingsInteractor(instance, settingsInteractorProvider.get());
    injectTradingInteractor(instance, tradingInteractorProvider.get());
  }

  public static void injectSettingsInteractor(FragmentThiPositions instance,
      SettingsInteractor settingsInteractor) {
    instance.settingsInteractor = settingsInteractor;
  }

  public static void injectTradingInteractor(FragmentThiPositions instance,
      TradingInteractor tradingInteractor) {
    instance.tradingInteractor = tradingInteractor;
  }
}
