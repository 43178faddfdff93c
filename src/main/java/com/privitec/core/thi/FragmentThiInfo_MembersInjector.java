/*
 * Writes two interactor fields into a FragmentThiInfo from providers. The constructor or create
 * stores one provider per field. injectMembers then asks each provider for a value and passes it
 * to the matching static setter. The setters assign the fields directly, so those fields must be
 * visible to this class within the package.
 */
package com.privitec.core.thi;

import com.privitec.domain.settings.SettingsInteractor;
import com.privitec.domain.trading.TradingInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentThiInfo_MembersInjector implements MembersInjector<FragmentThiInfo> {
  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<TradingInteractor> tradingInteractorProvider;

  public FragmentThiInfo_MembersInjector(Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<TradingInteractor> tradingInteractorProvider) {
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.tradingInteractorProvider = tradingInteractorProvider;
  }

  public static MembersInjector<FragmentThiInfo> create(
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<TradingInteractor> tradingInteractorProvider) {
    return new FragmentThiInfo_MembersInjector(settingsInteractorProvider, tradingInteractorProvider);
  }

  @Override
  public void injectMembers(FragmentThiInfo instance) {
    // Settings is assigned before trading. Each get() runs at injection time, so the provider's
    // own scoping decides whether instances are shared.
    injectSettingsInteractor(instance, settingsInteractorProvider.get());
    injectTradingInteractor(instance, tradingInteractorProvider.get());
  }

  public static void injectSettingsInteractor(FragmentThiInfo instance,
      SettingsInteractor settingsInteractor) {
    instance.settingsInteractor = settingsInteractor;
  }

  public static void injectTradingInteractor(FragmentThiInfo instance,
      TradingInteractor tradingInteractor) {
    instance.tradingInteractor = tradingInteractor;
  }
}
